package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for Play services' OSS licences screen (com.google.android.gms:play-services-oss-licenses),
 * not served by the registry. It lists that the open source licences would be shown here.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Open source licences");
        setContentView(text);
    }
}
