/*
 * Shows an HH:MM:SS countdown as six single-digit text views and counts it down once a second.
 * setTime fills the digits. start schedules a Timer whose task posts to a Handler, so tick runs on
 * the view's thread. tick decrements the seconds and cascades borrows leftward. The digit views
 * hold the running state; the int fields only keep what setTime last set.
 */
package com.seltetia.zhuankebao.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetia.zhuankebao.R;

import java.util.Timer;
import java.util.TimerTask;

/**
* task dialog 倒计时
*/

public class TaskPopuCountDownTimerView extends LinearLayout {
    private TextView hourTensView,hourOnesView;
    private TextView minTensView,minOnesView;
    private TextView secTensView,secOnesView;
    private Context context;

    private int hourTens,hourOnes;
    private int minTens,minOnes;
    private int secTens,secOnes;

    private Timer timer;

    public TaskPopuCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_taskpopu_countdowntimer ,this);
        hourTensView = (TextView) view.findViewById(R.id.tv_hour_decade);
        hourOnesView = (TextView) view.findViewById(R.id.tv_hour_unit);
        minTensView = (TextView) view.findViewById(R.id.tv_min_decade);
        minOnesView = (TextView) view.findViewById(R.id.tv_min_unit);
        secTensView = (TextView) view.findViewById(R.id.tv_sec_decade);
        secOnesView = (TextView) view.findViewById(R.id.tv_sec_unit);

    }
        /**
         * The Handler binds to the constructing thread's looper, so ticks from the Timer's
         * background thread reach the text views on that thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tick();
            }
        };
        public void start() {
            // Repeated calls keep a single timer. The first tick fires at once, then every 1000
            // ms.
            if (timer == null) {
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
                timer.schedule(task, 0, 1000);
            }
        }
        public void stop() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        public void setTime(int h, int m, int s) {
            // h, m and s must each lie in 0..59, otherwise an exception is thrown; setTime(1, 25,
            // 7) shows 01:25:07.
            if (h >= 60 || m >= 60 || s >= 60 || h < 0 || m < 0 || s < 0) {
                throw new RuntimeException("时间格式错误,请检查你的代码");
            }
            hourTens = h / 10;
            hourOnes = h - hourTens * 10;
            minTens = m / 10;
            minOnes = m - minTens * 10;
            secTens = s / 10;
            secOnes = s - secTens * 10;
            hourTensView.setText(hourTens + "");
            hourOnesView.setText(hourOnes + "");
            minTensView.setText(minTens + "");
            minOnesView.setText(minOnes + "");
            secTensView.setText(secTens + "");
            secOnesView.setText(secOnes + "");

        }

        private void tick() {
            // The && chain stops at the first digit that does not borrow. From 01:00:00, the
            // seconds and minutes wrap to 9 and 5, and the hour ones digit drops to 0 without
            // borrowing, giving 00:59:59. All six borrow only on the tick after 00:00:00 is shown.
            if (decrementOnes(secOnesView) && decrementTens(secTensView)
                    && decrementOnes(minOnesView) && decrementTens(minTensView)
                    && decrementOnes(hourOnesView)
                    && decrementTens(hourTensView)) {
                Toast.makeText(context, "计数完成", Toast.LENGTH_SHORT).show();
                stop();
                // That final pass leaves 59:59:59 on screen, because hours wrap the same way, so
                // the display is reset to zero.
                setTime(0,0,0);
            }

        }

        /**
         * 十位减一，不足时置为5
         *
         * @param time 十位的TextView
         * @return 是否需要向上一位借位
         */
        private boolean decrementTens(TextView time) {
            // This reads the digit shown on screen. The tens digit wraps from 0 to 5 because
            // minute and second tens run 0..5.
            int temp = Integer.valueOf(time.getText().toString());
            temp--;
            if (temp < 0) {
                // borrow from the next higher digit
                time.setText(5 + "");
                return true;

            }
            time.setText(temp + "");
            return false;

        }

        private boolean decrementOnes(TextView time) {
            int temp = Integer.valueOf(time.getText().toString());
            temp--;
            if (temp < 0) {
                // borrow from tens
                time.setText(9 + "");
                return true;

            }
            time.setText(temp + "");
            return false;

        }
}
