/*
 * Lets the user pick a lottery, enter a draw id and a ticket number, and sends these to
 * CheckPresenter to be checked. onCreate builds the views and the presenter, then fills the
 * spinner and sets a default game code. The spinner listener keeps lotteryName, lotteryId and
 * gameCode in step with the chosen item. The check button reads gameCode and both inputs, builds
 * the request and shows a loading state. The presenter answers through showStatusWithData or
 * showStatus; both dismiss loading, and showStatusWithData also opens a win, no-win or
 * invalid-ticket screen.
 */
package com.pelmebex.doubleball.ext.business.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.doubleball.ext.bean.CheckRequestBodyBean;
import com.pelmebex.doubleball.ext.bean.checkresponse.CheckResponseBean;
import com.pelmebex.doubleball.ext.lottery.CheckPresenter;
import com.pelmebex.doubleball.ext.mvp.MvpView;
import com.pelmebex.doubleball.ext.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * Describe: 彩票验证界面
 */
public class LotteryCheckActivity extends BaseActivity implements MvpView {
    //彩票列表
    private NiceSpinner lotterySpinner;
    /**
     * Display names fed to the spinner; a selection resolves to a game code only if its name is a
     * key in AppUtils.russianNameToId.
     */
    private ArrayList<String> lotteryNames = new ArrayList<>();

    private String lotteryId;//彩票游戏id
    /**
     * Sent as the request's game; it starts as a default before any selection and is replaced on
     * each spinner pick.
     */
    private String gameCode;
    /**
     * Only a spinner selection sets this, so it stays null if the user checks with the default
     * game, and the result screens then skip the name line.
     */
    private String lotteryName;//彩票游戏名字
    private EditText drawIdEt;
    private EditText sumEt;
    private Button checkBtn;
    private CheckPresenter ticketChecker;
    /**
     * Reused for every request: it is cleared and refilled with the single trimmed ticket number
     * on each click.
     */
    private List<String> ticketNumbers = new ArrayList<>();

    private void initViews() {
        lotterySpinner = findViewById(R.id.check_lottery_list_spinner);
        drawIdEt = findViewById(R.id.lottery_number_et);
        sumEt = findViewById(R.id.lottery_sum_et);
        checkBtn = findViewById(R.id.check_btn);
        ticketChecker = new CheckPresenter(this);

        // Swaps the border drawable so the focused field has a black outline and the unfocused one
        // a gray outline; sumEt below gets the same behaviour.
        drawIdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    drawIdEt.setBackgroundResource(R.drawable.shape_coner_6_border_black);
                } else {
                    drawIdEt.setBackgroundResource(R.drawable.shape_coner_6_border_gray);
                }
            }
        });

        sumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sumEt.setBackgroundResource(R.drawable.shape_coner_6_border_black);
                } else {
                    sumEt.setBackgroundResource(R.drawable.shape_coner_6_border_gray);
                }
            }
        });

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty gameCode, draw id or ticket number stops here with a toast,
                // before any request is built or loading is shown.
                if (TextUtils.isEmpty(gameCode) || TextUtils.isEmpty(drawIdEt.getText()) || TextUtils.isEmpty(sumEt.getText())) {
                    Toast.makeText(LotteryCheckActivity.this, "参数缺失", Toast.LENGTH_SHORT).show();
                    return;
                }
                ticketNumbers.clear();
                ticketNumbers.add(sumEt.getText().toString().trim());
                CheckRequestBodyBean bodyBean = new CheckRequestBodyBean();
                bodyBean.setGame(gameCode);
                bodyBean.setDrawId(drawIdEt.getText().toString().trim());
                bodyBean.setTicketNumbers(ticketNumbers);

                // Loading is shown before the request; showStatusWithData and showStatus both
                // dismiss it.
                showLoading();
                ticketChecker.requestCheck(bodyBean);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_check);

        // Must run before initLotterySpinner, which uses lotterySpinner.
        initViews();

        initLotterySpinner();
    }

    private void initLotterySpinner() {
        lotteryNames.add("Жилищнои\u0306 лотереи");
        lotteryNames.add("6 из 36");
        lotteryNames.add("Золотая подкова");
        lotteryNames.add("Гослото «4 из 20");
        lotteryNames.add("Гослото «6 из 45");
        lotteryNames.add("Бинго-75");
        lotteryNames.add("Русское лото");
        lotteryNames.add("Русского лото экспресс");
        lotteryNames.add("Гослото «7 из 49");
        lotteryNames.add("Спортлото Матчбол");
        lotteryNames.add("Зодиак");
        lotteryNames.add("Гослото «5 из 36");
        lotteryNames.add("Джокер");
        lotteryNames.add("Рапидо");
        lotteryNames.add("Дуэль");
        lotteryNames.add("Топ-3");
        lotteryNames.add("Рапидо 2.0");
        lotteryNames.add("12/24");
        lotteryNames.add("КЕНО-Спортлото");
        lotteryNames.add("Специгра");

        lotterySpinner.attachDataSource(lotteryNames);
        // Only gameCode gets a default here; lotteryId and lotteryName keep their initial null
        // until the listener runs.
        gameCode = "gzhl";//默认游戏代码

        //Spinner监听事件
        lotterySpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                lotteryName = item;
                // Two lookups turn the display name into an id, then the id into the short code. A
                // name missing from the first map leaves lotteryId null, and if gameCode ends up
                // null or empty the next click stops at the missing-parameters check.
                lotteryId = AppUtils.russianNameToId.get(item);
                gameCode = AppUtils.idToShortCode.get(lotteryId);

                Log.e("LotteryCheckActivity", "mLotteryId=" + lotteryId);
            }
        });
    }

    @Override
    public void showStatusWithData(int state, Object data) {
        dismissLoading();
        try {
            // Data of any other type makes this cast fail inside the try, so it also ends in the
            // catch branch.
            CheckResponseBean checkResponseBean = (CheckResponseBean) data;
            if (null != checkResponseBean) {
                // Checked first: an "error" status opens the invalid-ticket screen without reading
                // any ticket.
                if (checkResponseBean.getStatus().equals("error")) {
                    LotteryErrorNumberActivity.start(this, lotteryName, drawIdEt.getText().toString().trim(), sumEt.getText().toString().trim());
                    return;
                }
                // Only the first ticket is read. A non-zero total prize, such as 150, opens the
                // win screen with the prize passed as the string "150". The draw and ticket values
                // are read from the inputs when the answer arrives, not taken from the request.
                if (checkResponseBean.getTickets().get(0).getTotalPrize() != 0) {
                    LotteryWinPrizeActivity.start(this, lotteryName, drawIdEt.getText().toString().trim(),
                            sumEt.getText().toString().trim(), checkResponseBean.getTickets().get(0).getTotalPrize() + "");
                } else if (null != checkResponseBean.getTickets().get(0).getBetDraws() && checkResponseBean.getTickets().get(0).getBetDraws().size() == 0) {
                    // Reached with a zero prize when the ticket has a non-null but empty betDraws
                    // list; a null list skips this branch and falls through to the no-win branch.
                    LotteryErrorNumberActivity.start(this, lotteryName, drawIdEt.getText().toString().trim(), sumEt.getText().toString().trim());
                } else if (checkResponseBean.getTickets().get(0).getTotalPrize() == 0) {
                    //没中奖
                    LotteryNoWinPrizeActivity.start(this, lotteryName,drawIdEt.getText().toString().trim(), sumEt.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An answer without a status or a ticket cannot be read: it is shown as an invalid ticket.
            LotteryErrorNumberActivity.start(this, lotteryName, drawIdEt.getText().toString().trim(), sumEt.getText().toString().trim());
        }
    }

    /**
     * Called without data: it only removes the loading indicator, so the user sees no result
     * screen.
     */
    @Override
    public void showStatus(int state) {
        dismissLoading();
    }
}
