package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

/**
 * This class shows the landing pages, Depending on the page type like 'pub_created'
 * and 'newPub' based on this, it attaches the respective landing page layouts
 * use the {@link PublicationLandingPageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PublicationLandingPageFragment extends Fragment implements View.OnClickListener {
    /**
     * Selects both the layout to inflate and which views get filled.
     */
    private static final String PAGE_TYPE = "pageType"; // holds page type [newPub or pub_created]
    private static final String ARG_PARAM2 = "param2";

    private String getPageType;
    private String mParam2;

    PublicationDataModel publicationDataModel;

    String penName = "";

    AppCompatActivity appCompatActivity;
    View view;
    DatabaseHandler db;

    public PublicationLandingPageFragment() {
        // Required empty public constructor
    }


    /**
     * Must be called before onViewCreated. Otherwise setPublicationDetails finds null and leaves
     * the layout's own texts.
     */
    public void setPublicationDataModel(PublicationDataModel publicationDataModel) {
        this.publicationDataModel = publicationDataModel;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageType [newPub or pub_created]
     * @return A new instance of fragment PublicationLandingPageFragment.
     */
    public static PublicationLandingPageFragment newInstance(String pageType) {
        PublicationLandingPageFragment fragment = new PublicationLandingPageFragment();
        Bundle args = new Bundle();
        // Keeping the page type in arguments lets it survive when the fragment is recreated.
        args.putString(PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments getPageType stays null, and the switch in onCreateView then throws
        // NullPointerException.
        if (getArguments() != null) {
            getPageType = getArguments().getString(PAGE_TYPE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = attachView(inflater, container);
        // Must follow attachView, because each layout has different view ids.
        initViewsAccordingToPageType(view);
        return view;
    }

    private void initViewsAccordingToPageType(View view) {
        // Page types other than these two get no typeface changes.
        if (getPageType.equalsIgnoreCase("newPub")) {
            ((TextView) view.findViewById(R.id.page_title_tv)).setTypeface(CommonMethods.robotoBold(appCompatActivity));
            ((TextView) view.findViewById(R.id.page_title_tv2)).setTypeface(CommonMethods.robotoregular(appCompatActivity));
            ((TextView) view.findViewById(R.id.tv_1)).setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            ((TextView) view.findViewById(R.id.tv_11)).setTypeface(CommonMethods.robotoregular(appCompatActivity));
            ((TextView) view.findViewById(R.id.tv_2)).setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            ((TextView) view.findViewById(R.id.tv_22)).setTypeface(CommonMethods.robotoregular(appCompatActivity));
            ((TextView) view.findViewById(R.id.tv_3)).setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            ((TextView) view.findViewById(R.id.tv_33)).setTypeface(CommonMethods.robotoregular(appCompatActivity));
        } else if (getPageType.equalsIgnoreCase("pub_created")) {
            ((TextView) view.findViewById(com.facebook.R.id.title)).setTypeface(CommonMethods.robotoBold(appCompatActivity));
            ((TextView) view.findViewById(R.id.sub_title)).setTypeface(CommonMethods.robotoregular(appCompatActivity));
            ((TextView) view.findViewById(R.id.about_pub)).setTypeface(CommonMethods.robotoregular(appCompatActivity));
            ((TextView) view.findViewById(R.id.pub_pen_name)).setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            ((TextView) view.findViewById(R.id.pub_name)).setTypeface(CommonMethods.robotoBold(appCompatActivity));
            ((TextView) view.findViewById(R.id.tv_1)).setTypeface(CommonMethods.robotoBold(appCompatActivity));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db = new DatabaseHandler(appCompatActivity);
        // Requires a stored profile. For example, a pen name "@abc" becomes "abc".
        penName = db.getProfileData().getPenName().replace("@", "");
        // Runs after onCreateView, so the view field is already set.
        checkPageType();
    }

    /**
     * attach views for {@link PublicationLandingPageFragment}
     *
     * @param container View group container
     * @return View to attach
     */
    private View attachView(LayoutInflater inflater, ViewGroup container) {
        // This string switch is case-sensitive, and any unknown type gets the default layout.
        switch (getPageType) {
            case "newPub":
                return inflater.inflate(R.layout.new_pub_landing_page, container, false);
            case "pub_created":
                return inflater.inflate(R.layout.pub_created_landing_page, container, false);
            default:
                return inflater.inflate(R.layout.default_landing_page, container, false);
        }
    }

    /**
     * When the page type is pub_created, sets the details in the views
     */
    private void checkPageType() {
        // Only "pub_created" fills in data. The "newPub" layout is shown as inflated.
        switch (getPageType) {
            case "newPub":
                break;
            case "pub_created":
                setPublicationDetails();
                break;
        }
    }

    /**
     * Setup the publication landing page details like title, description, name, image etc
     */
    private void setPublicationDetails() {


        if (publicationDataModel != null) {
            // first show the congratulations title
            String congratulationsMsg = "Congratulations " + penName
                    + "!";
            ((TextView) view.findViewById(com.facebook.R.id.title)).setText(congratulationsMsg);
            // show the pub about
            ((TextView) view.findViewById(R.id.about_pub)).setText(publicationDataModel.getAbout());
            // The pen name is shown without "@", after a fixed site prefix.
            String name = "www.thinkly.me/" + publicationDataModel.getPenName().replace("@", "");
            // show pen name
            ((TextView) view.findViewById(R.id.pub_pen_name)).setText(name);
            // show the pub name
            ((TextView) view.findViewById(R.id.pub_name)).setText(publicationDataModel.getPublicationName());
            // show the pub image
            if (publicationDataModel.getPublicationImage() != null)
                Glide.with(appCompatActivity)
                        .load(publicationDataModel.getPublicationImage())
                        .centerCrop()
                        .into((ImageView) view.findViewById(R.id.pub_img));
        }
    }

    @Override
    public void onClick(View view) {

    }
}
