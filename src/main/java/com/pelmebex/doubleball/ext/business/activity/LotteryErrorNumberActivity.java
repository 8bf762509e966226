/*
 * Shows the screen for a ticket that could not be checked, with the lottery name, draw and ticket
 * number passed in as intent extras. start packs the three values, and onCreate reads them back
 * under the same keys before fillViews writes them into the layout.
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

public class LotteryErrorNumberActivity extends BaseActivity {
    private String lotteryName;
    private String draw;
    private String number;
    private TextView lotteryNameTv;
    private TextView numbersTv;
    private TextView drawTv;

    /**
     * The intent is built with the given context but started from the activity that
     * ActivityStack.peek returns.
     */
    public static void start(Context context, String lotteryName, String draw, String number) {
        Intent intent = new Intent(context, LotteryErrorNumberActivity.class);
        intent.putExtra("lotteryName", lotteryName);
        intent.putExtra("draw", draw);
        intent.putExtra("number", number);
        ActivityStack.getInstance().peek().startActivity(intent);
    }

    private void fillViews() {
        lotteryNameTv = findViewById(R.id.lottery_name);
        numbersTv = findViewById(R.id.numbers_tv);
        drawTv = findViewById(R.id.draw_tv);
        // Each view is set only when its extra is non-empty, so a null or empty value leaves the
        // layout's own text.
        if (!TextUtils.isEmpty(lotteryName)) {
            lotteryNameTv.setText("Ближайшие точки " + lotteryName);
        }

        if (!TextUtils.isEmpty(number)) {
            numbersTv.setText("Билет № " + number);
        }

        if (!TextUtils.isEmpty(draw)) {
            drawTv.setText(draw);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_error_number);

        lotteryName = getIntent().getStringExtra("lotteryName");
        draw = getIntent().getStringExtra("draw");
        number = getIntent().getStringExtra("number");

        fillViews();
    }
}
