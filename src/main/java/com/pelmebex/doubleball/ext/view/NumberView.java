/*
 * Draws a number as text on a filled circle, with an optional outer ring, coloured by the view's
 * enabled and selected state. Static builders set the text, size, sizeRatio, colour fields and
 * selection state, and the create methods call them with sp units. In onDraw the radius comes from
 * the text size times sizeRatio; the ring is drawn first, the fill over it, and TextView then
 * draws the text on top. For a selected view, drawBall picks gradient colours by comparing
 * selectedFillColor with the exact values the builders assign, so a builder's selected colour and
 * drawBall's branches must change together.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.ResourceUtil;

public class NumberView extends TextView {

	/**
	 * One Paint reused for ring and fill on every draw; drawBall sets or clears its shader each
	 * time.
	 */
	private Paint paint = null; // 画笔
	public int selectedFillColor = 0; // 选中时的填充色
	public int unselectedFillColor = 0; // 未选中时的填充色
	public int selectedTextColor = 0xFF4A4A4A;
	public int unselectedTextColor = 0xFF4A4A4A;
	public int disabledFillColor = 0xFFF6F6F6; // 不可选状态的填充色
	public int disabledTextColor = 0xFFBBBBBB;
	public int disabledRingColor = 0xFFF0F0F0; // 不可选状态的边线色
	public int outRingColor = 0xFFF8F8F8;
	/**
	 * sizeRatio scales the text size into the ball radius; ringWidth is added to that radius, in
	 * pixels, for the outer ring.
	 */
	public float sizeRatio = 0.85f;
	public float ringWidth = 3.25f;
	public boolean showRing = true;
	public int index = 0;
	
	/**
	 * When true, onMeasure ignores the measure specs and sizes the view as a square from the text
	 * length.
	 */
	private boolean needCircle = false; //是否按照内容的长度 绘制圆形

	public NumberView(Context context) {
		super(context);
		initView();
	}
	
    /**
     * Each create method passes sizeRatio and selected in the builder's order and fixes the unit
     * to sp.
     */
    public static NumberView createBlue(Context context, String text, float sizeRatio, boolean selected, int textSize) {
        return buildBlue(context, text, selected, sizeRatio, TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    public static NumberView createDarkBlue(Context context, String text, float sizeRatio, boolean selected, int textSize) {
        return buildDarkBlue(context, text, selected, sizeRatio, TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    public static NumberView createLightBlue(Context context, String text, float sizeRatio, boolean selected, int textSize) {
        return buildLightBlue(context, text, selected, sizeRatio, TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    public static NumberView createPink(Context context, String text, float sizeRatio, boolean selected, int textSize) {
        return buildPink(context, text, selected, sizeRatio, TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    public static NumberView createPurple(Context context, String text, float sizeRatio, boolean selected, int textSize) {
        return buildPurple(context, text, selected, sizeRatio, TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    public static NumberView createRed(Context context, String text, float sizeRatio, boolean selected, int textSize) {
        return buildRed(context, text, selected, sizeRatio, TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Example: text size 40 px and sizeRatio 0.85 give radius 34, and with ringWidth 3.25 the
        // ring radius is 37.25, so a 3.25 px band of ring shows around the fill.
        int radius = (int) (getTextSize() * sizeRatio);
        if (showRing) {
            // 绘制外环颜色
            paint.setColor(isEnabled() ? (isSelected() ? selectedFillColor : outRingColor) : disabledRingColor);
            drawBall(canvas, paint, (radius + ringWidth));
        }

        // 绘制球的颜色
        paint.setColor(isEnabled() ? (isSelected() ? selectedFillColor : unselectedFillColor) : disabledFillColor);
        drawBall(canvas, paint, radius);
        // 文字色
        updateTextColor(isSelected());
        getPaint().setFakeBoldText(true);         
        super.onDraw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needCircle) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example: text "12" at 40 px with sizeRatio 0.85 gives 2 × 40 × 0.8 × 0.85 = 54.4,
            // cast to 54 for both width and height.
            int width = (int) (getText().toString().length() * getTextSize() * 0.8f * sizeRatio);
            setMeasuredDimension(width, width);
        }
    }
    
    /**
     * requestLayout is needed because the flag changes what onMeasure returns.
     */
    public void setNeedCircle(boolean needCircle) {
        this.needCircle = needCircle;
        requestLayout();
    }
    
    /**
     * Stores the unselected ring colour and redraws; whether the ring appears still depends on
     * showRing.
     */
    public void setNeedShowOutRingColor(int color) {
        this.outRingColor = color;
        invalidate();
    }
    
    /**
     * The unit is a TypedValue unit. The size is applied only when it is above 0.
     */
    public static NumberView buildBlue(Context context,String text, boolean selected, float sizeRatio, int unit, int size) {
        NumberView numberView = new NumberView(context);
		numberView.setText(text);
		numberView.sizeRatio = sizeRatio;
		if (size > 0) {
			numberView.setTextSize(unit, size);
		}
		// This selected fill must stay equal to the value drawBall tests for, or a selected ball
		// falls to drawBall's last branch.
		numberView.selectedFillColor = Color.parseColor("#0000ff");
		numberView.unselectedFillColor = Color.parseColor("#F0F9FE");
		numberView.selectedTextColor = Color.parseColor("#FFeef9fe");
		numberView.unselectedTextColor = Color.parseColor("#2786F6");
        numberView.setNeedShowOutRingColor(Color.parseColor("#d6f2fe"));
		numberView.setGravity(Gravity.CENTER);
		// Selection is set last, after all colours, and decides which colour set onDraw uses.
		numberView.setSelected(selected);
		return numberView;
        
    }
    
    
	/**
	 * Same steps as buildBlue with one fill colour for both states; the selected fill matches one
	 * of drawBall's gradient branches.
	 */
	public static NumberView buildDarkBlue(Context context, String text, boolean selected, float sizeRatio, int unit, int size) {
		NumberView numberView = new NumberView(context);
		numberView.setText(text);
		numberView.sizeRatio = sizeRatio;
		if (size > 0) {
			numberView.setTextSize(unit, size);
		}
		numberView.selectedFillColor = Color.parseColor("#225DB8");
		numberView.unselectedFillColor = Color.parseColor("#225DB8");
		numberView.selectedTextColor = Color.parseColor("#FFeef9fe");
		numberView.unselectedTextColor = Color.parseColor("#2786F6");
        numberView.setNeedShowOutRingColor(Color.parseColor("#d6f2fe"));
		numberView.setGravity(Gravity.CENTER);
		numberView.setSelected(selected);
		return numberView;
	}
	
	/**
	 * Uses one fill colour for both states; drawBall's matching branch passes the same start and
	 * end colour, so the selected ball is flat.
	 */
	public static NumberView buildLightBlue(Context context,String text, boolean selected, float sizeRatio, int unit, int size) {
		NumberView numberView = new NumberView(context);
		numberView.setText(text);
		numberView.sizeRatio = sizeRatio;
		if (size > 0) {
			numberView.setTextSize(unit, size);
		}
		numberView.selectedFillColor = Color.parseColor("#6BB5DB");
		numberView.unselectedFillColor = Color.parseColor("#6BB5DB");
		numberView.selectedTextColor = Color.parseColor("#FFeef9fe");
		numberView.unselectedTextColor = Color.parseColor("#2786F6");
        numberView.setNeedShowOutRingColor(Color.parseColor("#d6f2fe"));
		numberView.setGravity(Gravity.CENTER);
		numberView.setSelected(selected);
		return numberView;
	}
	
	/**
	 * Selected and unselected fills differ here; the selected one has its own drawBall branch.
	 */
	public static NumberView buildPink(Context context,String text, boolean selected, float sizeRatio, int unit, int size) {
		NumberView numberView = new NumberView(context);
		numberView.setText(text);
		numberView.sizeRatio = sizeRatio;
		if (size > 0) {
			numberView.setTextSize(unit, size);
		}
		numberView.selectedFillColor = Color.parseColor("#D94291");
		numberView.unselectedFillColor = Color.parseColor("#F0E68C");
		numberView.selectedTextColor = Color.parseColor("#FFeef9fe");
		numberView.unselectedTextColor = Color.parseColor("#2786F6");
        numberView.setNeedShowOutRingColor(Color.parseColor("#d6f2fe"));
		numberView.setGravity(Gravity.CENTER);
		numberView.setSelected(selected);
		return numberView;
	}
	
	public static NumberView buildPurple(Context context,String text, boolean selected, float sizeRatio, int unit, int size) {
		NumberView numberView = new NumberView(context);
		numberView.setText(text);
		numberView.sizeRatio = sizeRatio;
		if (size > 0) {
			numberView.setTextSize(unit, size);
		}
		numberView.selectedFillColor = Color.parseColor("#854EA8");
		numberView.unselectedFillColor = Color.parseColor("#854EA8");
		numberView.selectedTextColor = Color.parseColor("#FFeef9fe");
		numberView.unselectedTextColor = Color.parseColor("#2786F6");
        numberView.setNeedShowOutRingColor(Color.parseColor("#d6f2fe"));
		numberView.setGravity(Gravity.CENTER);
		numberView.setSelected(selected);
		return numberView;
	}
	
	/**
	 * Sets its own text and ring colours as well as fills; its selected fill matches the drawBall
	 * branch with a start and end colour pair.
	 */
	public static NumberView buildRed(Context context,String text, boolean selected, float sizeRatio, int unit, int size) {
		NumberView numberView = new NumberView(context);
		numberView.setText(text);
		numberView.sizeRatio = sizeRatio;
		if (size > 0) {
			numberView.setTextSize(unit, size);
		}
		numberView.selectedFillColor = Color.parseColor("#ffe00000");
		numberView.unselectedFillColor = Color.parseColor("#FFF2F2");
		numberView.selectedTextColor = Color.parseColor("#FFfff0f0");
		numberView.unselectedTextColor = Color.parseColor("#EA2A2F");
        numberView.setNeedShowOutRingColor(Color.parseColor("#ffd7d7"));
		numberView.setGravity(Gravity.CENTER);
		numberView.setSelected(selected);
		return numberView;
	}
	
	/**
	 * Takes the size in sp directly; its selected fill matches none of drawBall's tests, so a
	 * selected ball uses the final branch's single colour.
	 */
	public static NumberView buildTeal(Context context,String text, boolean selected, float sizeRatio, int textSize) {
		NumberView numberView = new NumberView(context);
		numberView.setText(text);
		numberView.sizeRatio = sizeRatio;
		if (textSize > 0) {
			numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		numberView.selectedFillColor = Color.parseColor("#00807C");
		numberView.unselectedFillColor = Color.parseColor("#00807C");
		numberView.selectedTextColor = Color.parseColor("#FFeef9fe");
		numberView.unselectedTextColor = Color.parseColor("#2786F6");
        numberView.setNeedShowOutRingColor(Color.parseColor("#d6f2fe"));
		numberView.setGravity(android.view.Gravity.CENTER);
		numberView.setSelected(selected);
		return numberView;
	}

	/**
	 * Called from the constructor, so every instance has its paint before any onDraw.
	 */
	private void initView() {
		paint = new Paint();
		paint.setAntiAlias(true);
		setGravity(Gravity.CENTER); // 默认居中对齐

		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (dm.densityDpi <= DisplayMetrics.DENSITY_HIGH) { // 如果密度为240 以下
			ringWidth = 1.0f; // 边线的宽度
		}
	}

	/**
	 * Disabled state wins over selection; otherwise the argument, not isSelected(), chooses the
	 * colour.
	 */
	public void updateTextColor(boolean selected) {
		setTextColor(isEnabled() ? (selected ? selectedTextColor : unselectedTextColor) : disabledTextColor);
	}

	/**
	 * 画球
	 * 
	 * @param canvas
	 * @param paint
	 * @param radius
	 *            球的半径
	 */
	private void drawBall(Canvas canvas, Paint paint, float radius) {
		// Only an enabled, selected ball gets a gradient; the others use the paint's flat colour.
		if (isEnabled()) {
			if (isSelected()) {
				// Branches compare exact int colours, parsed on each draw, with the values the
				// builders set.
				if (selectedFillColor == Color.parseColor("#0000ff")) 
					drawGradientCircle(canvas, paint, radius, ResourceUtil.getColor(R.color.blue_ball_color), ResourceUtil
							.getColor(R.color.blue_ball_color), Shader.TileMode.MIRROR);
				else if (selectedFillColor == Color.parseColor("#ffe00000")) 
					drawGradientCircle(canvas, paint, radius, ResourceUtil.getColor(R.color.red_ball_start_color),
							ResourceUtil.getColor(R.color.red_ball_end_color), Shader.TileMode.CLAMP);
				else if (selectedFillColor == Color.parseColor("#6BB5DB")) 
					drawGradientCircle(canvas, paint, radius, ResourceUtil.getColor(R.color.light_blue_ball_start_color),
							ResourceUtil.getColor(R.color.light_blue_ball_start_color), Shader.TileMode.CLAMP);
				else if (selectedFillColor == Color.parseColor("#854EA8")) 
					drawGradientCircle(canvas, paint, radius, ResourceUtil.getColor(R.color.purple_ball_start_color),
							ResourceUtil.getColor(R.color.purple_ball_end_color), Shader.TileMode.CLAMP);
				else if (selectedFillColor == Color.parseColor("#225DB8")) 
					drawGradientCircle(canvas, paint, radius, ResourceUtil.getColor(R.color.dark_blue_ball_start_color),
							ResourceUtil.getColor(R.color.dark_blue_ball_end_color), Shader.TileMode.CLAMP);
				else if (selectedFillColor == Color.parseColor("#D94291")) 
					drawGradientCircle(canvas, paint, radius, ResourceUtil.getColor(R.color.pink_ball_start_color),
							ResourceUtil.getColor(R.color.pink_ball_end_color), Shader.TileMode.CLAMP);
				else 
					drawGradientCircle(canvas, paint, radius, ResourceUtil.getColor(R.color.color_660080E0),
							ResourceUtil.getColor(R.color.color_660080E0), Shader.TileMode.CLAMP);
			} else {
				// The shader is cleared because the shared Paint may still hold one from an
				// earlier draw, which would override the flat colour.
				paint.setShader(null);
				canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
			}
		} else {
			paint.setShader(null);
			canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
		}
	}

	/**
	 * The gradient runs along the diagonal of the circle's bounding square, top-left to
	 * bottom-right, centred on the view. Every point of the circle projects inside that span, so
	 * tileMode does not change the drawn pixels, and equal start and end colours give a flat fill.
	 */
	private void drawGradientCircle(Canvas canvas, Paint paint, float radius, int startColor, int endColor, Shader.TileMode tileMode) {
		LinearGradient linearGradient = new LinearGradient((this.getWidth() / 2) - radius, (this.getHeight() / 2) - radius, (this
				.getWidth() / 2) + radius, (this.getHeight() / 2) + radius, startColor, endColor, tileMode);
		paint.setShader(linearGradient);
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
	}
}
