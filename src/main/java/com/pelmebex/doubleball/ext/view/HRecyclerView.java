/*
 * Shows a table whose header row and list rows scroll sideways together while a fixed first column
 * stays in place. setHeaderListData fills the header texts and pixel column widths, and setAdapter
 * then builds the view tree from them, so the header data must be set first. The tree is a fixed
 * first header cell, a scrollable header row, a divider and a vertical RecyclerView, and a
 * CommonAdapter supplies the rows and the views to move. Horizontal drags are taken from child
 * views in onInterceptTouchEvent, turned into a clamped offset in onTouchEvent, applied with
 * scrollTo to the header row and every linked view, and kept on release.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.ResourceUtil;
import com.pelmebex.doubleball.ext.view.listitemview.NumberView;

import java.util.ArrayList;

public class HRecyclerView extends RelativeLayout {

	private RecyclerView recyclerView;
	private LinearLayout headerLayout;
	/**
	 * X of the last down event, recorded during interception; both touch handlers measure drag
	 * distance from it.
	 */
	private float downX = 0;
	/**
	 * scrollX is the offset of the current drag; savedScrollX is the offset when the last drag
	 * ended, the base the next drag adds to.
	 */
	private int scrollX = 0;
	private int savedScrollX = 0;

	// 列表的 Adapter
	private Object adapter;
    // 表头文字
	private String[] headerData = new String[] {};
	// 表头文字
	private String[] headerTexts;
	// 列宽
	private int[] columnWidths = null;
	/**
	 * Width of the fixed first header cell, one entry set in setHeaderListData.
	 */
	private int[] firstColumnWidths;
	// 需要联动滑动的控件
	private ArrayList<View> linkedViews = new ArrayList<>();

	/**
	 * Sum of columnWidths cached by getTotalWidth; 0 means not yet computed.
	 */
	private int totalWidth = 0;
	/**
	 * itemWidth, firstColumnWidth and itemHeight pass through NumberView.dpToPx before use;
	 * touchSlop is the pixel drag distance at which interception takes the gesture.
	 */
	private int itemWidth = 30;
	private int firstColumnWidth = 75;
	private int itemHeight = 30;
	private int touchSlop = 20;

	private Context context;
	public HRecyclerView(Context context) {
		this(context, null);
	}

	public HRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	// headerLayout
	private View createHeader() {
		LinearLayout barLayout = new LinearLayout(getContext());
		barLayout.setGravity(Gravity.CENTER);
		
		// This cell sits outside headerLayout, so scrolling headerLayout leaves it in place.
		LinearLayout firstLayout = new LinearLayout(getContext());
		addHeaderCell(headerTexts[0], firstColumnWidths[0], firstLayout);
		firstLayout.setGravity(Gravity.CENTER);
		barLayout.addView(firstLayout, 0, new ViewGroup.LayoutParams(
				NumberView.dpToPx(context, firstColumnWidth),
				NumberView.dpToPx(context, itemHeight)));
		
        // Only this row is scrolled in onTouchEvent; it gets one cell per headerData entry, each
        // columnWidths[i] pixels wide.
        headerLayout = new LinearLayout(getContext());
		for (int i = 0; i < headerData.length; i++) {
			addHeaderCell(headerData[i], columnWidths[i], headerLayout);
		}

		barLayout.addView(headerLayout);
		return barLayout;
	}

	/**
	 * Appends a 0.5 divider then the text cell to the given row, both itemHeight tall; width is
	 * used as a pixel value as given.
	 */
	private TextView addHeaderCell(String text, int width,
			LinearLayout barLayout) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.getPaint().setFakeBoldText(true);
		textView.setTextColor(ResourceUtil.getColor(R.color.white));
		textView.setTextSize(15);
		textView.setGravity(Gravity.CENTER);

		// 分割线
		View wall = new View(context);
		wall.setBackgroundColor(ResourceUtil.getColor(R.color.blue_ball_end_color));

		barLayout.addView(wall, NumberView.dpToPx(context, 0.5f),
				NumberView.dpToPx(context, itemHeight));

		barLayout.addView(textView, width,
				NumberView.dpToPx(context, itemHeight));
		return textView;
		
	}

	private View createBody() {
		RelativeLayout mainLayout = new RelativeLayout(getContext());
		recyclerView = new RecyclerView(getContext());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		// Only a CommonAdapter is installed; its move layouts replace linkedViews so row content
		// scrolls with the header, and any other adapter leaves the RecyclerView without one.
		if (null != adapter && adapter instanceof CommonAdapter) {
			recyclerView.setAdapter((CommonAdapter)adapter);
			linkedViews = ((CommonAdapter)this.adapter).getMoveLayouts();
		}
		mainLayout.addView(recyclerView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		return mainLayout;
	}

	/**
	 * Called from setAdapter, so it reads the header fields and adapter stored by then.
	 */
	private void setupLayout() {
		LinearLayout container = new LinearLayout(getContext());
		container.setBackgroundColor(ResourceUtil.getColor(R.color.black2));
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(createHeader());
		
		View wall = new View(context);
		LinearLayout.LayoutParams wallParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				NumberView.dpToPx(context, 0.5f));
		wall.setBackgroundColor(ResourceUtil.getColor(R.color.blue_ball_end_color));
		wall.setLayoutParams(wallParams);
		container.addView(wall);
		
		container.addView(createBody());
		addView(container, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sums columnWidths once and caches it; three columns of 90 px give 270. An empty array sums
	 * to 0, so the loop reruns on each call.
	 */
	private int getTotalWidth() {
		if (totalWidth == 0) {
			for (int i = 0; i < columnWidths.length; i++) {
				totalWidth += columnWidths[i];
			}
		}
		return totalWidth;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Each gesture's down passes through interception first, so downX is recorded here rather
		// than in onTouchEvent.
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		// Returning true once the horizontal distance passes touchSlop takes the rest of the
		// gesture from the children, so later moves reach onTouchEvent; drags within the slop stay
		// with the children.
		case MotionEvent.ACTION_MOVE:
			int dx = (int) Math.abs(ev.getX() - downX);
			return dx > touchSlop;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 处理按下、移动和抬起，使表头与列表联动滑动
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 消费按下事件，以接收后续事件
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) Math.abs(ev.getX() - downX);
			/**
			 * savedScrollX 用于记录，当前偏移的距离
			 */
			if (dx > 30) {
				// Moves within 30 px of downX leave the offset alone. Otherwise the drag distance
				// is added to the saved offset: savedScrollX 100, downX 300 and x 200 give 200. It
				// is then clamped to 0 and to getTotalWidth() minus the header width; with 900 and
				// 600 the most is 300.
				scrollX = (int) (downX - ev.getX() + savedScrollX);
				if (scrollX < 0) {
					scrollX = 0;
				} else if (headerLayout.getWidth() + scrollX > getTotalWidth()) {
					scrollX = getTotalWidth() - headerLayout.getWidth();
				}
				// The same offset goes to the header row and each linked view, keeping columns
				// aligned.
				headerLayout.scrollTo(scrollX, 0);
				if (linkedViews != null) {
					for (int i = 0; i < linkedViews.size(); i++) {
						linkedViews.get(i).scrollTo(scrollX, 0);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Keeps the offset so the next drag continues from it, and passes it to a CommonAdapter.
			savedScrollX = scrollX;
			if (adapter instanceof CommonAdapter) {
				((CommonAdapter)adapter).setScrollOffset(savedScrollX);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Builds the view tree at once, so setHeaderListData must already have been called.
	 */
	public void setAdapter(Object adapter) {
		this.adapter = adapter;
		setupLayout();
	}
	
	/**
	 * Every scrollable column gets the same itemWidth-based width, and the fixed column always
	 * gets the text Date and the firstColumnWidth-based width.
	 */
	public void setHeaderListData(String[] headerListData) {
		this.headerData = headerListData;
		columnWidths = new int[headerListData.length];
		for (int i = 0; i < headerListData.length; i++) {
			columnWidths[i] = NumberView.dpToPx(context, itemWidth);
		}
        firstColumnWidths = new int[] {NumberView.dpToPx(context, firstColumnWidth)};
        headerTexts = new String[] {"Date"};
	}
}
