/*
 * Full-screen list screen with the action bar hidden and a header taken from the "stickerTextName"
 * extra. Tapping a row returns its string as "categoryData" with result code 11 and closes the
 * screen, and the back button closes it without a result. Unlike the file-backed list screen, this
 * activity sets no adapter itself.
 */
package com.draronor.allmodules.dpstatusenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.CategoryGridView;
import com.draronor.ninjaphotosuit.activity.ImageEffectActivity;

import java.util.ArrayList;

public class LIstView1 extends AppCompatActivity {
    ListView textList;
    TextView headerText;
    String selectedText = null;
    ImageButton backButton;
    ArrayList<String> items = new ArrayList<>();
    TextView stickerNameText;
    /**
     * Used as the result code directly, so callers must compare against 11.
     */
    int RESULT_TEXT_PICKED =11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_list_view);
        headerText = (TextView)findViewById(R.id.getText);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getSupportActionBar() returns null when the theme has no action bar.
        this.getSupportActionBar().hide();

        // This is the same view as headerText, since both use R.id.getText.
        stickerNameText = (TextView)findViewById(R.id.getText);
        stickerNameText.setText(getIntent().getStringExtra("stickerTextName"));
        textList = findViewById(R.id.alltextList);
        backButton = findViewById(R.id.cancelBack);
        textList.setOnItemClickListener(new ItemSelectListener());
        backButton.setOnClickListener(new BackButtonListener());
    }

    class ItemSelectListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Takes the row's string from the list's adapter.
            String item = (String)(textList.getItemAtPosition(position));
            Intent data = new Intent(getApplicationContext(), CategoryGridView.class);
            data.putExtra("categoryData",item);
            Intent intent = new Intent(getApplicationContext(), ImageEffectActivity.class);
            intent.putExtra("categoryData1",item);
            // Only the data intent goes back to the caller.
            setResult(RESULT_TEXT_PICKED, data);
            finish();
        }
    }

    class BackButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        }
    }
}
