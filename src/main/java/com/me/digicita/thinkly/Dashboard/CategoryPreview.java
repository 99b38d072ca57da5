/*
 * Shows a preview card for one category item, filling its title, category, subcategory,
 * description and image from the launching intent's extras. The play button appears only when the
 * static text view held by myArticleFragment has non-empty text. A separate private method asks
 * the web service for summary details, sending myArticleFragment.ARG_PARAM1 and the stored user
 * id, and loads the returned image URL into the thumbnail and watermark views with Picasso.
 */
package com.me.digicita.thinkly.Dashboard;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.myArticleFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CategoryPreview extends Activity {

    TextView txtCategory, txtCategorySub, txtTitle, txtHeadline, txtAuthor, lnkcat;
    ImageButton imgPlay;
    private DatabaseHandler db;

    ImageView imageCategory,imageWatermark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_preview);

        imgPlay = (ImageButton)findViewById(R.id.btnPlay1);
        txtCategory= (TextView) findViewById(R.id.link_category1);

        txtCategorySub= (TextView)findViewById(R.id.link_subcategory1);
        txtTitle= (TextView) findViewById(R.id.title1);
        txtHeadline= (TextView) findViewById(R.id.content1);
        txtAuthor= (TextView) findViewById(R.id.link_authername1);
        imageCategory=(ImageView)findViewById(R.id.thumbnail);
        imageWatermark=(ImageView)findViewById(R.id.imgWatermark1);

        // This reads a static view that myArticleFragment holds, so that fragment must have set it
        // before this activity is created.
        if ((myArticleFragment.textView.getText() != null) && (myArticleFragment.textView.getText().toString().length() != 0)) {
            imgPlay.setVisibility(View.VISIBLE);
            imgPlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            String cat = bundle.getString("cat");
            String subcat = bundle.getString("subcat");
            String descript = bundle.getString("descript");
            // The image arrives as a URI string under "keyuri", and the same image is shown in
            // both the thumbnail and the watermark view.
            String image = bundle.getString("keyuri");
            imageCategory.setImageURI(Uri.parse(image));
            imageWatermark.setImageURI(Uri.parse(image));
            txtCategory.setText(cat);
            txtCategorySub.setText(subcat);
            txtTitle.setText(title);
            txtHeadline.setText(descript);
        } else {
            // With no extras, the views keep their layout defaults and only a long toast is shown.
            Toast.makeText(getApplicationContext(), "null", Toast.LENGTH_LONG).show();
        }
    }




    private void fetchArticle() {
        WebServiceTask obj = new WebServiceTask(CategoryPreview.this, "GetSummaryDetailsByID", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {
                try {
                    // The raw result is tokenized and then parsed again from its string form;
                    // "responseData" is itself a JSON string, so it is parsed a second time below.
                    JSONObject mainJson = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    JSONObject jObj = new JSONObject(mainJson.getString("responseData"));

                    if (jObj.has("Table") ) {
                        JSONArray jsonArray = new JSONArray(jObj.getString("Table"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject e = jsonArray.getJSONObject(i);
                            ImageView imageCategory = (ImageView)findViewById(R.id.thumbnail);
                            ImageView imageWatermark = (ImageView)findViewById(R.id.imgWatermark1);
                            String imageFet = (e.getString("CatgImage").replace("null","")).replace("@","");

                            imageCategory.setTag(imageFet);
                            // Loads run only for a non-empty URL. When several rows come back,
                            // each later row's request targets the same two views, so the last
                            // non-empty row decides what is shown.
                            if(e.getString("CatgImage").replace("null","").replace("@","").length() > 0) {
                                Picasso.get().load(e.getString("CatgImage").replace("null", "").replace("@", "")).into(imageCategory);
                                Picasso.get().load(e.getString("CatgImage").replace("null", "").replace("@", "")).into(imageWatermark);
                            }
                        }
                    }
                } catch (Exception exception){
                    // Any parse or key error is printed and then dropped, and the views keep
                    // whatever images they already had.
                    String ex = exception.toString();
                    exception.printStackTrace();
                }
            }

            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {
            }
        }, new String[]{myArticleFragment.ARG_PARAM1, db.getProfileData().getPk_UserId()});
        obj.execute();
    }
}
