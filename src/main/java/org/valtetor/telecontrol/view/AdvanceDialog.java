/*
 * Dialog that edits three integer settings, buffer_x, frame_length and sensitivity, stored in the
 * private SharedPreferences file Settings. onCreate loads each value into a seek bar, with
 * defaults 6, 50 and 12, and mirrors it in a text label. SeekBarListener keeps the labels in step
 * while dragging. OK raises each value to its minimum, commits all three and closes; Cancel closes
 * without writing.
 */
package org.valtetor.telecontrol.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallavan.telecontrol.activity.R;

public class AdvanceDialog extends Dialog{

    /**
     * Kept from the constructor because the preferences are opened only in onCreate.
     */
    private Context context;
    private SeekBar sk1,sk2,sk3;
    private TextView tv1,tv2,tv3;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Button ok_btn,cancel_btn;

    public AdvanceDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.setting);
        this.setContentView(R.layout.setting);
        sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        editor = sp.edit();
        sk1 = (SeekBar)findViewById(R.id.seekBar1);
        sk2 = (SeekBar)findViewById(R.id.seekBar2);
        sk3 = (SeekBar)findViewById(R.id.seekBar3);
        ok_btn = (Button)findViewById(R.id.okbtn);
        cancel_btn = (Button)findViewById(R.id.cancelbtn);
        tv1 = (TextView)findViewById(R.id.textView2);
        tv2 = (TextView)findViewById(R.id.textView3);
        tv3 = (TextView)findViewById(R.id.textView4);
        sk1.setProgress(sp.getInt("buffer_x", 6));
        sk2.setProgress(sp.getInt("frame_length", 50));
        sk3.setProgress(sp.getInt("sensitivity", 12));

        // The labels are filled by hand because the listeners are attached after setProgress, so
        // those first changes reach no listener.
        tv1.setText(sk1.getProgress()+"");
        tv2.setText(sk2.getProgress()+"");
        tv3.setText(sk3.getProgress()+"");

        sk1.setOnSeekBarChangeListener(new SeekBarListener());
        sk2.setOnSeekBarChangeListener(new SeekBarListener());
        sk3.setOnSeekBarChangeListener(new SeekBarListener());

        ok_btn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // The minimums are 1, 33 and 5. A frame_length bar at 20 is moved to 33 before
                // storing, and that setProgress call also updates its label through the listener.
                if(sk1.getProgress()<1)
                    sk1.setProgress(1);
                editor.putInt("buffer_x", sk1.getProgress());

                if(sk2.getProgress()<33)
                    sk2.setProgress(33);
                editor.putInt("frame_length", sk2.getProgress());

                if(sk3.getProgress()<5)
                    sk3.setProgress(5);
                editor.putInt("sensitivity", sk3.getProgress());
                // All three puts go into the one editor made in onCreate and are written together,
                // synchronously, before dismiss.
                editor.commit();
                dismiss();
            }
        });
        cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each bar gets its own instance, but the instances hold no state and pick the label by view
     * id. fromUser is ignored, so changes made in code show in the labels too.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener{

        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            if(seekBar.getId()==R.id.seekBar1)
                tv1.setText(progress+"");
            if(seekBar.getId()==R.id.seekBar2)
                tv2.setText(progress+"");
            if(seekBar.getId()==R.id.seekBar3)
                tv3.setText(progress+"");
            
        }

        public void onStartTrackingTouch(SeekBar seekBar) {}

        public void onStopTrackingTouch(SeekBar seekBar) {}

    }
}
