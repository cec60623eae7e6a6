package com.sangcomz.fishbun.ui.detail;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sangcomz.fishbun.Fishton;
import com.sangcomz.fishbun.define.Define;

/** Stand-in for FishBun 0.11.2's detail screen (FishBun is not served here): one picker image, whole. */
public class DetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        Fishton fishton = Fishton.getInstance();
        int position = getIntent().getIntExtra(Define.BUNDLE_NAME.POSITION.name(), 0);
        fishton.getImageAdapter().loadDetailImage(image, fishton.getPickerImages()[position]);
    }
}
