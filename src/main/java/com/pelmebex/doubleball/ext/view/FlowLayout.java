/*
 * Places children that are not GONE in rows from left to right, starting a new row when the next
 * child plus the right padding would pass the width. onMeasure measures each child against the
 * parent's spec, takes the spec size as its width and the sum of rows as its height, and records
 * contentWidth. onLayout repeats the same wrap rule and, when centering is on and contentWidth is
 * below the width, starts the first row so the content is centered.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
	private float verticalSpacing;
	private float horizontalSpacing;
	private boolean center;
	/**
	 * Sum of each measured child's width plus one horizontalSpacing each, set in onMeasure and
	 * read by onLayout; zero turns centering off.
	 */
	private int contentWidth;

	public FlowLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int w = r-l;
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int paddingRight = getPaddingRight();
		int childLeft = left;
		int rowRight = w;
		
		// 居中时计算内容的起止位置
		if (center && contentWidth != 0 && contentWidth < w) {
			// Example: width 400 and content 200 give a row from 100 to 300; after a wrap, rows
			// restart at the left padding.
			childLeft = w/2 - contentWidth/2;
			rowRight = w/2 + contentWidth/2;
		}
		
		int count = getChildCount();
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {

			View child = getChildAt(i);

			if (child.getVisibility() != View.GONE) {

				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();
				
				if (childLeft + width + paddingRight > rowRight) {
					// 换行进行
					top += verticalSpacing + rowHeight;
					childLeft = left;
					// The new row's height starts from this child alone.
					rowHeight = height;
				}
				// 最高的子项
				rowHeight = Math.max(height, rowHeight);

				// 排版布局
				child.layout(childLeft, top, childLeft + width, top + height);

				// 补充宽度
				childLeft += width + horizontalSpacing;
			}
			
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		contentWidth = 0;
		// The measured width is the spec size, or 0 when the spec is unspecified.
		int myWidth = ViewGroup.resolveSize(0, widthMeasureSpec);

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();

		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		int childRight = paddingLeft;
		int childTop = paddingTop;

		int rowBottom = 0;

		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			// Every child that is not GONE is measured, as onLayout places them all.
			if (child.getVisibility() != View.GONE) {

				LayoutParams lp = child.getLayoutParams();
				child.measure(

						ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width),
						ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height));

				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				// Example: width 300, no padding, 10px spacing and 100px children: the right edge
				// reaches 110, then 220, and the third child would end at 320, so it opens a
				// second row.
				if (childRight + childWidth + paddingRight > myWidth) {
					
					childRight = (int) (paddingLeft + childWidth + horizontalSpacing);
					childTop += verticalSpacing + rowBottom;
					rowBottom = childHeight;
					
				} else {
					childRight += childWidth + horizontalSpacing;
					rowBottom = Math.max(childHeight, rowBottom);
				}

				contentWidth += childWidth + horizontalSpacing;
			}
		}

		// Height is the last row's top plus its tallest child plus the bottom padding, resolved
		// against the spec.
		int myHeight = ViewGroup.resolveSize(childTop + rowBottom + paddingBottom, heightMeasureSpec);

		setMeasuredDimension(myWidth, myHeight);
	}

	public void setCenter(boolean center) {
		// None of the setters requests layout; new values apply on the next measure and layout.
		this.center = center;
	}

	public void setHorizontalSpacing(float horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setVerticalSpacing(float verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	/**
	 * Allows inflation from XML; no attributes are read.
	 */
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
