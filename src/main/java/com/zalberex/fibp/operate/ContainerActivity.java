package com.zalberex.fibp.operate;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalberex.fibp.R;
import com.zalberex.fibp.operate.fragemnt.RedEnvelopeFragment;

/**
 * The red-envelope rain (/home/redRain): a bare screen holding RedEnvelopeFragment, which gets
 * this screen's extras (such as jumpFrom) as its arguments.
 */
public class ContainerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            RedEnvelopeFragment fragment = new RedEnvelopeFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
