/*
 * Shows a donut pie chart of how many pieces a user has written in each category. onCreate reads
 * the user id and pen name from the intent, sets the titles, configures the chart and legend, then
 * fetchData calls the GetThinklyScoreByUserID web service with the user id and a stored channel
 * id. The success callback turns each row of the returned Table into a PieEntry and hands the
 * chart its data. The back navigation is wired in onStart, and chart selection events are only
 * logged.
 */
package com.me.digicita.thinkly.PieChart;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ThinklyAnalysis extends AppCompatActivity
        implements OnChartValueSelectedListener {

    private DatabaseHandler db;
    public ListView list;
    private String CustomerId = "";
    private String penName= "";
    /**
     * When a pen name is given, onCreate replaces this with "What <penName> Write\nTill Date".
     */
    private String mwhatI_write= "What I Write\nTill Date";


    ImageView analysis_back;
    TextView tv_pie_title, txt_analysis_title;
    PieChart pieChart;

    private String[] xVals = new String[]{"Sports", "Technology", "Travel"};
    private Float[] yVals = new Float[]{8.0f, 10.5f, 15f};

    List<PieEntry> pieEntries;
    PieDataSet dataSet;
    PieData data;
    Toolbar imv_piechart_toolbar_back;
    Legend l;


    private String preference_channelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thinkly_analysis);
        db = new DatabaseHandler(this);

        // If the extras are missing, or either key holds null, that field stays an empty string,
        // so the rest of the screen treats it as no pen name.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                CustomerId = bundle.getString("PK_UserId") != null ? bundle.getString("PK_UserId") : "";
                penName = bundle.getString("penName") != null ? bundle.getString("penName") : "";


            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }


        // This must run before the pen-name title is set, because tv_pie_title is only assigned
        // inside initView.
        initView();
        String mpenName= "Topics I wrote about";
        // For example, the pen name "Quill" gives the title "Topics Quill wrote about". An empty
        // pen name keeps the layout's own title text.
        if (penName!=null && !penName.equals("")){
            mpenName= "Topics "+penName+" wrote about";
            tv_pie_title.setText(mpenName);
            mwhatI_write= "What "+penName+" Write\nTill Date";

        }

        pieEntries = new ArrayList<>();

        pieChart = (PieChart) findViewById(R.id.piechart);

        // Slices are drawn as shares of the total: counts 2, 3 and 5 show as 20%, 30% and 50%,
        // with the percent sign added by the PercentFormatter set later.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(25f);
        pieChart.setHoleRadius(65f);
        pieChart.setCenterTextTypeface(CommonMethods.loraBold(getApplicationContext()));
        // If building the center text throws, the error is logged and the chart is still
        // configured and filled, just without center text.
        try {
            pieChart.setCenterText(generateCenterSpannableText());
        } catch (Exception e) {
            Log.e("<>THINKLY", "error in ThinklyAnalysis : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.animateXY(1400, 1400);

        l = pieChart.getLegend();
        l.setEnabled(true);
        l.setXEntrySpace(20);
        l.setYEntrySpace(10);
        l.setYOffset(0f);
        l.setXOffset(0f);

        l.setWordWrapEnabled(true);

        // The fetch starts last because its callback writes into pieEntries and pieChart, which
        // must already exist when the reply arrives.
        fetchData(CustomerId);

    }


    @Override
    protected void onStart() {
        super.onStart();
        imv_piechart_toolbar_back.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void fetchData(String CustomerID) {
        try {
            // If reading the preference fails, the channel id stays an empty string and is still
            // sent.
            preference_channelId = (String) CommonMethods.getPreferences(ThinklyAnalysis.this, "ChannelIDCommunityId", 2);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        String queryString_score = "GetThinklyScoreByUserID";
        // The parameters are sent in the order user id, then channel id.
        WebServiceTask scoreFetchTask = new WebServiceTask(ThinklyAnalysis.this, queryString_score, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object responseObject) {
                String response = responseObject.toString();

                try {
                    // The reply is first read with JSONTokener and then parsed again as an object;
                    // "000" is the only code treated as success.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(response).nextValue().toString());
                    String responseCode = jsonObject.getString("responseCode");
                    String responseMessage = jsonObject.getString("responseMessage");
                    if (responseCode.equals("000")) {
                        // responseData holds JSON as a string, so it is parsed a second time
                        // before the Table array of category rows is read from it.
                        JSONObject responseObject1 = new JSONObject(jsonObject.getString("responseData"));
                        JSONArray jsonArrayTable = new JSONArray(responseObject1.getString("Table"));

                        int totalSize = jsonArrayTable.length();
                        for (int i = 0; i < jsonArrayTable.length(); i++) {
                            JSONObject object = jsonArrayTable.getJSONObject(i);

                            // Only a name that is exactly "null" becomes an empty label, because
                            // the pattern is anchored; a name such as "nullable" is kept
                            // unchanged.
                            String CategoryName = object.getString("CategoryName").replaceAll("^null$", "");
                            // A count of "null" becomes "", and parseInt then throws. Control
                            // jumps to the catch and shows the toast, and setData is never called,
                            // although rows parsed before it stay in pieEntries.
                            float CategoryCount = Integer.parseInt(object.getString("CategoryCount").replace("null", ""));
                            // pieEntries is not cleared first, so calling fetchData again would
                            // add every category a second time.
                            pieEntries.add(new PieEntry(CategoryCount, CategoryName));

                        }


                        dataSet = new PieDataSet(pieEntries, "");

                        // Slice labels are turned off, so category names appear only in the
                        // legend.
                        pieChart.setDrawSliceText(false);


                        data = new PieData(dataSet);
                        data.setValueFormatter(new PercentFormatter());

                        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

                        data.setValueTextSize(13f);
                        data.setValueTextColor(Color.DKGRAY);
                        pieChart.setData(data);


                        // undo all highlights
                        pieChart.highlightValue(null);
                        // invalidate forces a redraw so the new data and the cleared highlight
                        // show at once.
                        pieChart.invalidate();


                    } else {
                        Toast.makeText(ThinklyAnalysis.this, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors leave the chart empty and show a toast.
                    Log.e("<>THINKLY", "error in ThinklyAnalysis : " + e.getLocalizedMessage());
                    Toast.makeText(ThinklyAnalysis.this, "No data found", Toast.LENGTH_SHORT).show();
                }


            }

            // Failure and exception replies are ignored, leaving the chart empty with no message.
            @Override
            public void onFailed(Object responseObject) {

            }

            @Override
            public void onException(Object message) {

            }
        }, new String[]{CustomerID, preference_channelId});
        scoreFetchTask.execute();


    }

    private void insertDataToPlugin(JSONArray jsonArrayTable) throws JSONException {


        for (int i = 0; i < jsonArrayTable.length(); i++) {


            JSONObject object = jsonArrayTable.getJSONObject(i);

            String CategoryName = object.getString("CategoryName").replaceAll("^null$", "");
            String CategoryCount = object.getString("CategoryCount").replace("null", "");
            pieEntries.add(new PieEntry(i + 0.2f, "Goat" + i));

        }


    }

    /**
     * Besides the title, this assigns the toolbar whose navigation listener onStart sets, so
     * onCreate must call it before the activity starts.
     */
    private void initView() {
        imv_piechart_toolbar_back = findViewById(R.id.imv_piechart_toolbar_back);
        tv_pie_title = findViewById(R.id.tv_pie_title);
        txt_analysis_title = findViewById(R.id.txt_analysis_title);


        tv_pie_title.setTypeface(CommonMethods.loraBold(this));
        txt_analysis_title.setTypeface(CommonMethods.robotoMedium(this));


    }


    /**
     * Builds the chart's center text from the pen name. After onCreate, penName is never null, so
     * only the empty and non-empty branches run. For the empty case the text "What I Write\nLast 2
     * month" has 25 characters. The first 12 ("What I Write") are enlarged 1.7 times. The span
     * range from 12 to length minus 13 is 12 to 12 and covers nothing. The last 13 ("\nLast 2
     * month") are drawn gray.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString text = null;

        if (penName == null) {
            text= new SpannableString("What I Write\nLast 2 month");
            text.setSpan(new RelativeSizeSpan(1.7f), 0, 12, 0);
            text.setSpan(new StyleSpan(Typeface.NORMAL), 12, text.length() - 13, 0);
            text.setSpan(new ForegroundColorSpan(Color.GRAY), 12, text.length() - 13, 0);
            text.setSpan(new RelativeSizeSpan(.8f), 12, text.length() - 13, 0);
            text.setSpan(new StyleSpan(Typeface.NORMAL), text.length() - 13, text.length(), 0);
            text.setSpan(new ForegroundColorSpan(Color.GRAY), text.length() - 13, text.length(), 0);

        } else if (penName.equals("")) {
            text= new SpannableString("What I Write\nLast 2 month");

            text.setSpan(new RelativeSizeSpan(1.7f), 0, 12, 0);

            text.setSpan(new StyleSpan(Typeface.NORMAL), 12, text.length() - 13, 0);
            text.setSpan(new ForegroundColorSpan(Color.GRAY), 12, text.length() - 13, 0);
            text.setSpan(new RelativeSizeSpan(.8f), 12, text.length() - 13, 0);

            text.setSpan(new StyleSpan(Typeface.NORMAL), text.length() - 13, text.length(), 0);
            text.setSpan(new ForegroundColorSpan(Color.GRAY), text.length() - 13, text.length(), 0);
        } else
            if (!penName.equals("")) {
             // The enlarged range 12 plus the name's length covers "What " (5), the name, and "
             // Writes" (7). For "Quill" the first 17 characters, "What Quill Writes", are
             // enlarged, and "\nTill Date" keeps the default size.
             text= new SpannableString("What "+penName+" Writes\nTill Date");

            text.setSpan(new RelativeSizeSpan(1.7f), 0, 12+penName.length(), 0);
        }

        return text;
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Guards the log line below from reading a null entry.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", xIndex: " + e.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }
}
