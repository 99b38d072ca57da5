/*
 * Reads its section config and the reader, author, publication and post ids from the fragment
 * arguments. It then inflates a hidden horizontal list and starts one Retrofit request, picked by
 * the section tag. Publication results go through publicationCallback and post results through
 * thinklyCallback, which first filters out the post being read. Both pass through isSuccess before
 * show sets the adapter and reveals the whole section. The fragment must be built with
 * newInstance, because onCreate calls requireArguments.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.MoreTPByAuthorAdapter;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.ThinklyDetailConfig;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One "you may like" section under a post: a titled horizontal list of posts or publications.
 * The section's tag names the list: GetUserPublications and GetUserThinklies list the author's
 * publications and posts, GetOtherPublicationsYouMayLike and GetOtherThinkliesYouMayLike other
 * ones for the reader. A section whose list comes back empty or fails stays hidden.
 */
public class TPYouMayLikeFragment extends Fragment {

    private static final String BASE_URL = "https://api.postfeed.example/api/";
    /**
     * Every request starts at 0 and asks for at most this many items.
     */
    private static final int PAGE_SIZE = 10;

    private ThinklyDetailConfig.OtherSectionConfig.Section section;
    private String pkUserId, authorId, authorName, publicationId, thinklyId, userStarBalance;

    private View root;
    private RecyclerView recyclerView;

    /**
     * The values go into the argument bundle rather than fields so they are restored when the
     * fragment is recreated; section must be Serializable for putSerializable.
     */
    public static TPYouMayLikeFragment newInstance(ThinklyDetailConfig.OtherSectionConfig.Section section, String pkUserId,
                                                   String authorId, String authorName, String publicationId,
                                                   String thinklyId, String userStarBalance) {
        TPYouMayLikeFragment fragment = new TPYouMayLikeFragment();
        Bundle args = new Bundle();
        args.putSerializable("section", section);
        args.putString("pkUserId", pkUserId);
        args.putString("authorId", authorId);
        args.putString("authorName", authorName);
        args.putString("publicationId", publicationId);
        args.putString("thinklyId", thinklyId);
        args.putString("userStarBalance", userStarBalance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        section = (ThinklyDetailConfig.OtherSectionConfig.Section) args.getSerializable("section");
        // Missing strings default to empty, and userStarBalance defaults to "0".
        pkUserId = args.getString("pkUserId", "");
        authorId = args.getString("authorId", "");
        authorName = args.getString("authorName", "");
        publicationId = args.getString("publicationId", "");
        thinklyId = args.getString("thinklyId", "");
        userStarBalance = args.getString("userStarBalance", "0");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_tp_you_may_like, container, false);
        recyclerView = root.findViewById(R.id.tp_you_may_like_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        TextView title = root.findViewById(R.id.tp_you_may_like_title);
        title.setText(sectionTitle());
        // The section stays hidden until a callback calls show. A tag that matches no case in
        // loadSection starts no request, so such a section never appears.
        root.setVisibility(View.GONE);
        loadSection();
        return root;
    }

    private String sectionTitle() {
        // A configured title wins. Otherwise the tag decides: GetUserThinklies with authorName X
        // gives "More from X". String.valueOf turns a null tag into "null", which falls through to
        // the generic title.
        if (!TextUtils.isEmpty(section.getTitle())) {
            return section.getTitle();
        }
        String tag = String.valueOf(section.getTag());
        if (tag.startsWith("GetUser")) {
            return "More from " + authorName;
        }
        return "You may also like";
    }

    private void loadSection() {
        // A new client and API proxy are built on each load. The value from getFbToken is passed
        // as the device id argument of every request.
        APIInterface api = APIClient.getClient(BASE_URL).create(APIInterface.class);
        String deviceId = AppInfo.getInstance().getFbToken();
        switch (String.valueOf(section.getTag())) {
            case "GetUserPublications":
                api.GetUserPublications(pkUserId, deviceId, authorId, publicationId, 0, PAGE_SIZE).enqueue(publicationCallback);
                break;
            case "GetOtherPublicationsYouMayLike":
                // The reader's own id is passed both as the caller and as the user argument,
                // together with an empty list.
                api.GetOtherPublicationsYouMayLike(pkUserId, deviceId, pkUserId, new ArrayList<String>(), 0, PAGE_SIZE).enqueue(publicationCallback);
                break;
            case "GetUserThinklies":
                api.GetUserThinklies(pkUserId, deviceId, authorId, 0, PAGE_SIZE, "All").enqueue(thinklyCallback);
                break;
            case "GetOtherThinkliesYouMayLike":
                api.GetOtherThinkliesYouMayLike(pkUserId, deviceId, pkUserId, thinklyId, 0, PAGE_SIZE).enqueue(thinklyCallback);
                break;
            default:
                break;
        }
    }

    private final Callback<MyFeedResponseModel<PublicationDataModel>> publicationCallback = new Callback<MyFeedResponseModel<PublicationDataModel>>() {
        @Override
        public void onResponse(Call<MyFeedResponseModel<PublicationDataModel>> call, Response<MyFeedResponseModel<PublicationDataModel>> response) {
            // isSuccess checks isAdded first, so requireActivity is not reached once the fragment
            // has been detached.
            if (isSuccess(response.body())) {
                // Publications fill the third argument, with an empty post list and true.
                // thinklyCallback does the opposite and passes false, so the flag matches the list
                // that is filled.
                show(new MoreTPByAuthorAdapter((AppCompatActivity) requireActivity(), new ArrayList<ThinklyPostModel>(),
                        response.body().responseData, true, userStarBalance));
            }
        }

        @Override
        public void onFailure(Call<MyFeedResponseModel<PublicationDataModel>> call, Throwable t) {
        }
    };

    private final Callback<MyFeedResponseModel<ThinklyPostModel>> thinklyCallback = new Callback<MyFeedResponseModel<ThinklyPostModel>>() {
        @Override
        public void onResponse(Call<MyFeedResponseModel<ThinklyPostModel>> call, Response<MyFeedResponseModel<ThinklyPostModel>> response) {
            if (isSuccess(response.body())) {
                ArrayList<ThinklyPostModel> posts = new ArrayList<>();
                // The post being read is not offered again under itself.
                for (ThinklyPostModel post : response.body().responseData) {
                    // The ids are compared as text: postID 42 matches thinklyId "42", so that post
                    // is dropped. Posts without postData are kept.
                    if (post.getPostData() == null || !String.valueOf(post.getPostData().getPostID()).equals(thinklyId)) {
                        posts.add(post);
                    }
                }
                // If the only result was the post being read, the filtered list is empty and the
                // section stays hidden.
                if (!posts.isEmpty()) {
                    show(new MoreTPByAuthorAdapter((AppCompatActivity) requireActivity(), posts,
                            new ArrayList<PublicationDataModel>(), false, userStarBalance));
                }
            }
        }

        @Override
        public void onFailure(Call<MyFeedResponseModel<ThinklyPostModel>> call, Throwable t) {
        }
    };

    private boolean isSuccess(MyFeedResponseModel<?> body) {
        // A response counts as success only when the fragment is still attached, the body exists,
        // responseCode is exactly "00" and responseData holds at least one item.
        return isAdded() && body != null && "00".equals(body.responseCode)
                && body.responseData != null && !body.responseData.isEmpty();
    }

    private void show(MoreTPByAuthorAdapter adapter) {
        // Visibility is set on root, so the title and the list appear together.
        recyclerView.setAdapter(adapter);
        root.setVisibility(View.VISIBLE);
    }
}
