/*
 * Shows one draw from intent extras that start() packs under fixed keys: header text, the main
 * numbers, a prize table, extra name and value pairs, and the special numbers. Each list is
 * flattened into strings and fed to a grid through showGrid, which hides its section when the list
 * is empty. The numbers string is split at "#": the part before it goes to the main grid, and the
 * part after it to two special grids that share one section.
 */
package com.pelmebex.rulottonew.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.doubleball.ext.app.ActivityStack;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.adapter.LuckeyLotteryDetailAdapter;
import com.pelmebex.rulottonew.adapter.LuckeyLotteryMoreDetailAdapter;
import com.pelmebex.rulottonew.adapter.LuckeyLotteryMoreDetailPockAdapter;
import com.pelmebex.rulottonew.adapter.LuckeyLotterySpecialDetailAdapter;
import com.pelmebex.rulottonew.common.LotteryGames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Details of one draw: its numbers, the prize table (detail) and the extra information (other).
 * Numbers after a "#" are the special part of the draw.
 */
public class LuckeyLotteryMoreResultDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckey_lottery_activity_more_result_detail);
        Intent intent = getIntent();
        // These keys must match those put by start(); a missing extra reads as null.
        String id = intent.getStringExtra("id");
        String numbers = intent.getStringExtra("numbers");
        ArrayList<PreviewLotteryListBean.DetailBean> detail = intent.getParcelableArrayListExtra("detail");
        ArrayList<PreviewLotteryListBean.OtherBean> other = intent.getParcelableArrayListExtra("other");
        setNavTitle(intent.getStringExtra("name"));

        Integer icon = LotteryGames.gameIcons.get(id);
        // A game without an icon keeps the layout's image.
        if (icon != null) {
            ((ImageView) findViewById(R.id.detail_img)).setImageResource(icon);
        }
        ((TextView) findViewById(R.id.tv_lottery_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_issue_num)).setText(intent.getStringExtra("issue"));
        ((TextView) findViewById(R.id.tv_draw_time)).setText(AppUtils.formatDrawDate(intent.getStringExtra("drawTime")));
        ((TextView) findViewById(R.id.jackpot_tv)).setText(intent.getStringExtra("jackpot"));

        // A null numbers string acts as empty, so the main section is hidden. "1,2,3#4 5" splits
        // into "1,2,3" for the main grid and "4 5" for the special grids; text after a second "#"
        // is ignored.
        String[] parts = numbers == null ? new String[]{""} : numbers.split("#");
        showGrid(R.id.detail_main_ll, R.id.detail_main_recycler, 6,
                new LuckeyLotteryDetailAdapter(this, splitNumbers(parts[0])));

        // Three strings per prize (name, winners, prize), so each prize fills one row of the
        // 3-column grid.
        List<String> prizes = new ArrayList<>();
        if (detail != null) {
            for (PreviewLotteryListBean.DetailBean bean : detail) {
                prizes.add(bean.getName());
                prizes.add(bean.getNumbersOfWinners());
                prizes.add(bean.getPrize());
            }
        }
        showGrid(R.id.detail_extra_ll, R.id.detail_extra_recycler, 3, new LuckeyLotteryMoreDetailAdapter(this, prizes));

        // Name and value pairs fill the 2-column grid, one pair per row.
        List<String> infos = new ArrayList<>();
        if (other != null) {
            for (PreviewLotteryListBean.OtherBean bean : other) {
                infos.add(bean.getName());
                infos.add(bean.getValue());
            }
        }
        showGrid(R.id.detail_more_info_ll, R.id.detail_more_info_recycler, 2, new LuckeyLotteryMoreDetailAdapter(this, infos));

        // The special part is listed with its row numbers, and as pictures where the game has them.
        List<String> special = parts.length > 1 ? splitNumbers(parts[1]) : new ArrayList<String>();
        // Pairs each number with a label cell for the 2-column grid, and only the first label
        // becomes "#". Special numbers [4, 5] give "#", "4", "", "5".
        List<String> numbered = new ArrayList<>();
        for (String number : special) {
            numbered.add("");
            numbered.add(number);
        }
        if (!numbered.isEmpty()) {
            numbered.set(0, "#");
        }
        // Both grids share one section and come from the same list, so they are empty together and
        // the section is hidden only then.
        showGrid(R.id.detail_special_ll, R.id.detail_special_recycler, 2, new LuckeyLotterySpecialDetailAdapter(this, numbered));
        showGrid(R.id.detail_special_ll, R.id.detail_special_pock_recycler, 6, new LuckeyLotteryMoreDetailPockAdapter(this, special));
    }

    private List<String> splitNumbers(String numbers) {
        // Trims, then splits on runs of commas, pipes or spaces, so " 1, 2|3 " gives 1, 2, 3.
        // remove drops only the first empty string, which is what an empty input or a leading
        // comma or pipe produces.
        List<String> list = new ArrayList<>(Arrays.asList(numbers.trim().split("[,| ]+")));
        list.remove("");
        return list;
    }

    /**
     * A section with nothing to show is hidden.
     */
    private void showGrid(int sectionId, int recyclerId, int columns, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(recyclerId);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        recyclerView.setAdapter(adapter);
        // This only hides; each section is set up once in onCreate, so a hidden section stays
        // hidden.
        if (adapter.getItemCount() == 0) {
            findViewById(sectionId).setVisibility(View.GONE);
        }
    }

    public static void start(Context context, String id, String name, String numbers, String issue, String drawTime,
                             String jackpotText, ArrayList<PreviewLotteryListBean.DetailBean> detail,
                             ArrayList<PreviewLotteryListBean.OtherBean> other) {
        Intent intent = new Intent(context, LuckeyLotteryMoreResultDetailActivity.class);
        intent.putExtra("id", id);
        // A null or empty name is stored as "", so the title and the name label get empty text
        // rather than null.
        intent.putExtra("name", TextUtils.isEmpty(name) ? "" : name);
        intent.putExtra("numbers", numbers);
        intent.putExtra("issue", issue);
        intent.putExtra("drawTime", drawTime);
        intent.putExtra("jackpot", jackpotText);
        // Either list may be null; onCreate treats a null list as empty and hides its section.
        intent.putParcelableArrayListExtra("detail", detail);
        intent.putParcelableArrayListExtra("other", other);
        // Started from the activity on top of ActivityStack, like the other screens.
        ActivityStack.getInstance().peek().startActivity(intent);
    }
}
