/*
 * Full-screen popup with two cyclic wheel pickers, each over a list of strings with a unit label
 * beside it, plus a title, a cancel button and a save button. The constructor inflates the layout,
 * wires both wheels and both buttons, and sets the window size, focus and a translucent backdrop.
 * Save hands the two selected indices to the OnSelectListener given through setOnSeclet and then
 * closes. Cancel, or a tap released above or below the pop_layout panel, closes without calling
 * it. setCurrent moves the wheels after construction.
 */
package com.welteza.watch.hl.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;

import java.util.ArrayList;

public class CalibrationPopupWindow extends PopupWindow {
    private View mMenuView;
    private WheelView wv_option1;
    private WheelView wv_option2;
    private TextView tv1;
    private TextView tv2;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_save;
    /**
     * Called only from the save button, and without a null check, so set it with setOnSeclet
     * before the user can tap save.
     */
    private OnSelectListener listener;

    public void setOnSeclet(OnSelectListener onSelect){
        this.listener=onSelect;
    }

    public interface OnSelectListener{
        public void onValuesPicked(int index1,int index2);
    }




    /**
     *功能设置
     */
    public CalibrationPopupWindow(Context context, String title, final ArrayList<String> list1, String unit1, final ArrayList<String> list2, String unit2) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.calibration_popupwindow, null);
        wv_option1 = (WheelView) mMenuView.findViewById(R.id.wv_option1);
        wv_option2 = (WheelView) mMenuView.findViewById(R.id.wv_option2);
        tv1 = (TextView) mMenuView.findViewById(R.id.tv1);
        tv2 = (TextView) mMenuView.findViewById(R.id.tv2);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_save = (TextView) mMenuView.findViewById(R.id.tv_save);
        ((TextView) mMenuView.findViewById(R.id.tv_title)).setText(title);

        wv_option1.setAdapter(new ArrayWheelAdapter<String>(list1));  //设置显示数据
        wv_option1.setCyclic(true);   //可循环
        wv_option1.setTextSize(16);
        // Starting selection index; callers replace it through setCurrent.
        wv_option1.setCurrentItem(30);//初始化时显示的数据

        wv_option2.setAdapter(new ArrayWheelAdapter<String>(list2));  //设置显示数据
        wv_option2.setCyclic(true);   //可循环
        wv_option2.setTextSize(16);
        wv_option2.setCurrentItem(30);//初始化时显示的数据

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are indices into list1 and list2, not the strings themselves.
                listener.onValuesPicked(wv_option1.getCurrentItem(),wv_option2.getCurrentItem());
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv1.setText(unit1);
        tv2.setText(unit2);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Only the vertical span of pop_layout is tested, so a release to the left or
                // right of the panel but within its height does not dismiss.
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                int bottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom) {
                        dismiss();
                    } else {
                        return false;
                    }
                }
                // Every other action, and a release outside the panel, is reported as consumed.
                return true;
            }
        });

    }

    /**
     * Takes indices in the same form that onValuesPicked reports them.
     */
    public void setCurrent(int num1,int num2){
        wv_option1.setCurrentItem(num1);
        wv_option2.setCurrentItem(num2);
    }
}
