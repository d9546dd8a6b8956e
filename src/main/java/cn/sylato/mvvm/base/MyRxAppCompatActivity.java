package cn.sylato.mvvm.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity root of the data-binding screens; BaseActivity hands it to its view model as the
 * lifecycle owner.
 */
public abstract class MyRxAppCompatActivity extends AppCompatActivity {
}
