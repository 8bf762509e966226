/*
 * Shows one row per game id in LotteryGames.gameTitles, sorted by id, and opens
 * LotteryRuleActivity for the tapped id. The adapter's items are the ids themselves. Each bind
 * looks up the title and sets a click listener that captures that row's id.
 */
package com.pelmebex.rulottonew.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.doubleball.ext.app.ActivityStack;
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter;
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.common.LotteryGames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the games of LotteryGames; a tap opens the rule of that game.
 */
public class LotteryRuleListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_rule_list);
        setNavTitle(getString(R.string.rule_list_title));
        List<String> ids = new ArrayList<>(LotteryGames.gameTitles.keySet());
        // Sorting gives a fixed order whatever order the map's key set has. The ids compare as
        // strings, so "10" comes before "9".
        Collections.sort(ids);
        RecyclerView recyclerView = findViewById(R.id.rule_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseRecyclerAdapter<String>(this, ids) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.select_lottery_type_item;
            }

            @Override
            public void convert(RecyclerViewHolder holder, int position, final String id) {
                holder.setText(R.id.nameTV, LotteryGames.gameTitles.get(id));
                // The listener is set anew on each bind, so a recycled row opens the id it now
                // shows rather than the one it was first bound to.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LotteryRuleActivity.start(LotteryRuleListActivity.this, id);
                    }
                });
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LotteryRuleListActivity.class);
        // The intent is started from the activity on top of ActivityStack, so the new screen opens
        // in that activity's task and needs no new-task flag.
        ActivityStack.getInstance().peek().startActivity(intent);
    }
}
