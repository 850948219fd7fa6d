/*
 * Full-screen list of text lines read from a file whose path arrives in the "urlValue" intent
 * extra, with a header taken from "stickerTextName". Tapping a row returns that string to the
 * caller as "categoryData" with result code 11 and closes the screen. The back button closes it
 * without a result.
 */
package com.draronor.allmodules.dpstatusenglish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.CategoryGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class LIstView extends AppCompatActivity {

    TextView stickerNameText;
    TextView headerText;
    ListView textList;
    ImageButton backButton;
    /**
     * Passed to setResult as the result code itself, so the caller has to match 11 rather than
     * RESULT_OK.
     */
    int RESULT_TEXT_PICKED = 11;

    /**
     * Takes the first element of the parser's result and casts it to String[]. Any failure is
     * printed and the list stays empty; a missing "urlValue" extra makes new File(null) throw
     * NullPointerException.
     */
    public void loadTextItems() {
        try {

            String[] sticker_txt_categories1;

            TextFileParser textEngParser = new TextFileParser(getApplicationContext());
            sticker_txt_categories1 = (String[]) textEngParser.parse(new File(getIntent().getStringExtra("urlValue"))).get(0);
            ArrayList<String> itemslistTemp = new ArrayList<>(sticker_txt_categories1.length);
            itemslistTemp.addAll(Arrays.asList(sticker_txt_categories1));
            // Each string is bound into the noautoText view of the dp_single_rowtext row layout.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getApplicationContext(), R.layout.dp_single_rowtext, R.id.noautoText, itemslistTemp);
            textList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Suppressed because R.id.getText is looked up twice, into headerText and stickerNameText,
     * which end up as the same view.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_list_view);

        headerText = findViewById(R.id.getText);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        stickerNameText = findViewById(R.id.getText);
        textList = findViewById(R.id.alltextList);
        backButton = findViewById(R.id.cancelBack);
        stickerNameText.setText(getIntent().getStringExtra("stickerTextName"));
        // The click listener is attached before the adapter is filled.
        textList.setOnItemClickListener(new ItemClickListener());
        loadTextItems();

        backButton.setOnClickListener(new BackClickListener());
    }


    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The adapter holds Strings, so the row's item casts straight to String.
            String item = (String) (textList.getItemAtPosition(position));

            // The CategoryGridView component is not started here; the intent only carries the
            // picked text back through setResult.
            Intent data = new Intent(getApplicationContext(), CategoryGridView.class);
            data.putExtra("categoryData", item);
            setResult(RESULT_TEXT_PICKED, data);
            finish();
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // No setResult call, so the caller receives the default RESULT_CANCELED.
            finish();
        }
    }
}
