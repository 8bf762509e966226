/*
 * Shows the winning result for a ticket: the lottery name, prize, draw and ticket number arrive as
 * intent extras from start. onCreate reads all four under the keys that start writes, then
 * fillViews finds the five text views and fills them. The prize appears twice, in a top view and a
 * bottom view.
 */
package com.pelmebex.doubleball.ext.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.app.ActivityStack;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;

public class LotteryWinPrizeActivity extends BaseActivity {
    private String lotteryName;
    private TextView lotteryNameTv;
    private String prize;
    private TextView winPrizeNumTv;
    private String number;
    private TextView numbersTv;
    private String draw;
    private TextView drawTv;
    private TextView winPrizeBottomNumTv;

    /**
     * Takes the prize already formatted as a string; the intent is launched from the activity at
     * the top of ActivityStack rather than from context.
     */
    public static void start(Context context, String lotteryName, String draw, String number, String prize) {
        Intent intent = new Intent(context, LotteryWinPrizeActivity.class);
        intent.putExtra("lotteryName", lotteryName);
        intent.putExtra("draw", draw);
        intent.putExtra("number", number);
        intent.putExtra("prize", prize);
        ActivityStack.getInstance().peek().startActivity(intent);
    }

    private void fillViews() {
        lotteryNameTv = findViewById(R.id.lottery_name);
        winPrizeNumTv = findViewById(R.id.win_prize_num_tv);
        numbersTv = findViewById(R.id.numbers_tv);
        drawTv = findViewById(R.id.draw_tv);
        winPrizeBottomNumTv = findViewById(R.id.win_prize_bottom_num_tv);
        if (!TextUtils.isEmpty(lotteryName)) {
            lotteryNameTv.setText("Вы выиграли в лотерею " + lotteryName);
        }

        // Both prize views get the ruble sign appended, so a prize of "150" shows as "150₽"; an
        // empty prize leaves both views unchanged.
        if (!TextUtils.isEmpty(prize)) {
            winPrizeNumTv.setText(prize+"₽");
            winPrizeBottomNumTv.setText(prize+"₽");
        }

        if (!TextUtils.isEmpty(number)) {
            numbersTv.setText("Билет № " + number);
        }

        // The draw text is shown bare, with no prefix, unlike the ticket number.
        if (!TextUtils.isEmpty(draw)) {
            drawTv.setText(draw);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_win_prize);

        lotteryName = getIntent().getStringExtra("lotteryName");
        prize = getIntent().getStringExtra("prize");
        number = getIntent().getStringExtra("number");
        draw = getIntent().getStringExtra("draw");

        fillViews();

    }
}
