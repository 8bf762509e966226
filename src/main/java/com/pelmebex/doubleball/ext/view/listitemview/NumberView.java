/*
 * Draws a number as bold, centred text over a circle or rounded rectangle filled with bgColor, or
 * with no background for NOVIEW. onMeasure sizes the view from the text width plus dp paddings,
 * ignoring the incoming specs, and adds verticalInset above and below; the rounded rectangle is
 * drawn inside that band. Shape and colours come from the setters or from a NumberBean through
 * setStyleBean.
 */
package com.pelmebex.doubleball.ext.view.listitemview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.bean.LotteryResultTypeBean;
import com.pelmebex.doubleball.ext.constant.LotteryApplication;
import com.pelmebex.doubleball.ext.util.ResourceUtil;

public class NumberView extends AppCompatTextView {
    private Enum shape = Shape.Circle;
    private int bgColor;
    /**
     * Static and taken from the application instance, so dp conversion uses it rather than the
     * constructor's context.
     */
    private static Context appContext = LotteryApplication.getInstance();
    private Paint paint = null;
    private int minWidth;
    private int verticalInset;
    private int horizontalPadding;
    private int extraPadding;

    public NumberView(Context context) {
        super(context);
        bgColor = Color.WHITE;
        minWidth = dpToPx(appContext, 60);
        horizontalPadding = dpToPx(appContext, 5);
        extraPadding = dpToPx(appContext, 2);
        verticalInset = dpToPx(appContext, 10);
        initPaint();
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5, truncated to 14.
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawRoundedRect(Canvas canvas, Paint paint) {
        int cornerRadius = 10;

        // The corner radius is 10 raw pixels, not dp.
        RectF rect = new RectF(0, verticalInset, getWidth(), getHeight() - verticalInset);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == Shape.Circle) {
            paint.setColor(bgColor);

            drawCircleShape(canvas, paint);

        } else if (shape == Shape.Rectangle) {
            paint.setColor(bgColor);
            drawRoundedRect(canvas, paint);
        }

        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        float textWidth = paint.measureText(getText().toString());
        float textX = getWidth() / 2 - textWidth / 2;
        // The baseline sits below the vertical centre by 8/22 of the text size; for a 44 px text
        // size that is 16 px.
        float textY = getHeight() / 2 + getTextSize() / 22 * 8;
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(getText().toString(), textX, textY, paint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        if (this.shape == Shape.Rectangle) {
            int contentWidth = (int) (getPaint().measureText(getText().toString()) + horizontalPadding * 2 + extraPadding * 2);
            // Rectangles get at least minWidth (60 dp); circles and NOVIEW use text width plus
            // both paddings on each side.
            desiredWidth = contentWidth < minWidth ? minWidth : (int) (getPaint().measureText(getText().toString()) + horizontalPadding * 2 + extraPadding * 2);
        } else {
            desiredWidth = (int) (getPaint().measureText(getText().toString()) + horizontalPadding * 2 + extraPadding * 2);
        }
        double lineSpace = (int) getTextSize() / 0.618;
        // If the text size divided by 0.618 is under the width without horizontal padding, the
        // height is about 0.6128 of that width, otherwise just the text size. For example, 40 px
        // text and an inner width of 80 gives 64.7 < 80, so the height is 49 before the insets are
        // added.
        int desiredHeight = lineSpace < desiredWidth - horizontalPadding * 2 ? (int) (0.6128 * (desiredWidth - horizontalPadding * 2)) : (int) getTextSize();
        desiredHeight += verticalInset * 2;
        // Circles become squares of the larger side, so drawCircleShape's radius is half the width
        // and the circle touches every edge.
        if (this.shape == Shape.Circle) {
            desiredWidth = Math.max(desiredWidth, desiredHeight);
            desiredHeight = Math.max(desiredWidth, desiredHeight);
        }
        setMeasuredDimension(desiredWidth, desiredHeight);

    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    /**
     * Calls requestLayout because the shape changes the measured size; setBgColor only needs
     * invalidate.
     */
    public void setShape(Enum shape) {
        this.shape = shape;
        requestLayout();
    }

    public void setStyleBean(LotteryResultTypeBean.LevelListBean.OpenResultBean.NumberBean numberBean) {
        // bgStyle 0 is a circle, 1 a rectangle, and any other value means no background. The text
        // colour is hex without '#', and Color.parseColor throws on a malformed value. The
        // background colour is always nav_left_title, whatever the bean holds.
        if (numberBean.getBgStyle() == 0)
            shape = Shape.Circle;
        else if (numberBean.getBgStyle() == 1)
            shape = Shape.Rectangle;
        else
            shape = Shape.NOVIEW;
        setTextColor(Color.parseColor("#" + numberBean.getTextColor()));
        bgColor = ResourceUtil.getColor(R.color.nav_left_title);
        requestLayout();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        setGravity(Gravity.CENTER);
    }

    private void drawCircleShape(Canvas canvas, Paint paint) {
        int radius = Math.max(getWidth(), getHeight() - verticalInset * 2) / 2;
        int centerX = radius;
        int centerY = radius;

        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public enum Shape {
        Circle, Rectangle, NOVIEW;

    }

}
