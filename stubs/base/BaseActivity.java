package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for androidx.appcompat.app.AppCompatActivity; extends the real class.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
