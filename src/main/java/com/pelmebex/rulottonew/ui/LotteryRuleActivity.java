/*
 * Reads a game id from the launching Intent, looks up that game's rule JSON and fills a title, a
 * code text and a vertical list of child entries. onCreate inflates the layout, finds and
 * configures the views, then parses and binds the rule. Tapping the title row flips an enabled
 * flag stored on the parsed model and shows or hides the list, swapping the arrow image. The
 * static start() builds the Intent that carries the id.
 */
package com.pelmebex.rulottonew.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelmebex.doubleball.ext.app.ActivityStack;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.adapter.LotteryRuleAdapter;
import com.pelmebex.rulottonew.common.LotteryGames;
import com.pelmebex.rulottonew.model.LotteryRuleModel;

/**
 * Shows the rule for one game, read as JSON from LotteryGames.gameRules under the
 * "lotteryId" extra and parsed into a LotteryRuleModel.
 */
public class LotteryRuleActivity extends BaseActivity {
    private Context context;
    private TextView titleView;

    private TextView descView;
    private RelativeLayout titleLayout;
    private RecyclerView childrenRecycler;
    private ImageView arrowImage;
    private LotteryRuleModel ruleModel;
    private String lotteryId;

    private void showRule() {
        // TextUtils.isEmpty treats null as empty, so a missing extra or missing rule entry leaves
        // the views as the layout defines them and ruleModel stays null.
        if (!TextUtils.isEmpty(lotteryId) && !TextUtils.isEmpty(LotteryGames.gameRules.get(lotteryId))) {
            try {
                Gson gson = new Gson();
                ruleModel = gson.fromJson(LotteryGames.gameRules.get(lotteryId), LotteryRuleModel.class);
                titleView.setText(ruleModel.getTitle());
                descView.setText(ruleModel.getCode());
                // The adapter is built from the model's children each time a rule is shown.
                LotteryRuleAdapter adapter = new LotteryRuleAdapter(context, ruleModel.getChildren());
                childrenRecycler.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        context = this;
        titleView = findViewById(R.id.lottery_title);

        descView = findViewById(R.id.lottery_des);
        titleLayout = findViewById(R.id.parent_title_rl);
        childrenRecycler = findViewById(R.id.children_recycler);
        arrowImage = findViewById(R.id.parent_right_arrow);
        // Tapping the title expands or collapses the rule list
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ruleModel is set only by showRule, so taps are ignored until a rule has been
                // parsed.
                if (ruleModel != null) {
                    // The expanded state lives on the model, so each tap inverts it and the branch
                    // below follows the new value.
                    ruleModel.setEnabled(!ruleModel.getEnabled());
                    if (ruleModel.getEnabled()) {
                        childrenRecycler.setVisibility(View.VISIBLE);
                        arrowImage.setImageResource(R.drawable.gray_up_arrow);
                    } else {
                        childrenRecycler.setVisibility(View.GONE);
                        arrowImage.setImageResource(R.drawable.gray_down_arrow);
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        childrenRecycler.setLayoutManager(layoutManager);
        // The list's size is declared independent of its content, and item animations are turned
        // off.
        childrenRecycler.setHasFixedSize(true);
        childrenRecycler.setItemAnimator(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_rule);
        // Null when the activity is started without this extra, in which case showRule shows
        // nothing.
        lotteryId = getIntent().getStringExtra("lotteryId");
        // This must run before showRule(), which writes into the views found here.
        initViews();
        showRule();

    }

    /**
     * The id is stored under the same "lotteryId" key that onCreate reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, LotteryRuleActivity.class);
        intent.putExtra("lotteryId", id);
        // The activity on top of ActivityStack launches the Intent; context only supplies the
        // Intent's package.
        ActivityStack.getInstance().peek().startActivity(intent);
    }
}
