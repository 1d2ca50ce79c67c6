/*
 * Shows one item passed in the arguments, either a serialized DjEvent under "event" or a Sponsor
 * under "sponsor", and takes over the host activity's toolbar and drawer while visible. onCreate
 * only reads the arguments. onCreateView binds the views, locks the drawer and turns the menu icon
 * into a back button that pops the back stack. It then renders the event, or the sponsor if there
 * is no event, so the event wins when both are present.
 */
package com.zallavan.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallavan.R;
import com.zallavan.model.DjEvent;
import com.zallavan.model.Sponsor;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Details of an event or a sponsor passed in the arguments.
 *
 * For an event, the image opens in a zoomable dialog and the share icon sends
 * the title, date and description as plain text.
 *
 * For a sponsor, the visit website button opens the sponsor's site in a browser.
 */
public class EventDetails extends Fragment {

    @BindView(R.id.img_event)
    AppCompatImageView imgEvent;
    @BindView(R.id.title_event)
    AppCompatTextView titleEvent;
    @BindView(R.id.date_event)
    AppCompatTextView dateEvent;
    @BindView(R.id.img_share)
    AppCompatImageView imgShare;
    @BindView(R.id.desc_event)
    AppCompatTextView descEvent;
    @BindView(R.id.date_layout)
    LinearLayout dateLayout;
    AppCompatImageView imgMenu, imgRefresh;
    @BindView(R.id.visit_website)
    Button visitWebsiteButton;
    private DjEvent event;
    private Sponsor sponsor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments to have been set on the fragment; either key may be absent, which
        // leaves its field null.
        if (getArguments().containsKey("sponsor")) {
            this.sponsor = (Sponsor) getArguments().getSerializable("sponsor");
        }
        if (getArguments().containsKey("event")) {
            this.event = (DjEvent) getArguments().getSerializable("event");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_details, container, false);
        ButterKnife.bind(this, view);

        // Disable Drawer from Main Activity
        DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and blocks swipe-open while this page is
        // shown.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        imgMenu = getActivity().findViewById(R.id.toolbar_menu);
        imgMenu.setImageResource(R.drawable.back);

        // Go back to previous page
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Refresh Image Icon Visible
        imgRefresh = getActivity().findViewById(R.id.toolbar_refresh);
        imgRefresh.setVisibility(View.VISIBLE);
        imgRefresh.setImageResource(R.drawable.share);

        if (event != null) {
            renderEvent(event);
        } else if (sponsor != null) {
            renderSponsor(sponsor);
        }

        return view;
    }

    /**
     * Fills the shared layout with sponsor data. The image comes from a drawable resource rather
     * than a URL, and the date row is hidden. The visit website button sends getWebsiteUrl() in an
     * ACTION_VIEW intent, which Android routes to a browser or another app that handles the URI.
     */
    private void renderSponsor(final Sponsor sponsor) {
        titleEvent.setText(sponsor.getTitle());
        descEvent.setText(sponsor.getDescription());
        imgEvent.setImageResource(sponsor.getImageRes());
        dateLayout.setVisibility(View.GONE);
        visitWebsiteButton.setVisibility(View.VISIBLE);
        visitWebsiteButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(sponsor.getWebsiteUrl()));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Sets the toolbar title and all event views, and wires the image and share clicks. A non-null
     * "from" argument selects remote-image mode: tapping opens the event's image URL in a zoomable
     * dialog, and the date is left out of both the screen and the shared text. Without "from", the
     * date row shows, the date joins the shared text and tapping shows the bundled event_full
     * drawable.
     */
    private void renderEvent(final DjEvent event) {
        AppCompatTextView toolbarText = getActivity().findViewById(R.id.toolbar_title);
        toolbarText.setText(event.getTitle());

        String from = getArguments().getString("from");
        String txt = "Title : " + event.getTitle();
        String finalshareText;

        if (from != null) {
            imgEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                    // requestWindowFeature must run before setContentView, or Android throws; the
                    // transparent background leaves only the zoom layout visible.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.zoom_image);
                    dialog.show();

                    ZoomageView zoomageView = dialog.findViewById(R.id.zoom_image);
                    String photoUrl = event.getImage();
                    // no_image is shown while Glide loads, and thumbnail(0.01f) first displays a
                    // copy at one percent of full size.
                    RequestOptions options = RequestOptions
                            .placeholderOf(R.drawable.no_image);

                    Glide.with(getActivity())
                            .load(photoUrl)
                            .thumbnail(0.01f)
                            .apply(options)
                            .into(zoomageView);
                }
            });

            dateLayout.setVisibility(View.GONE);

        } else {
            // For title "T", date "D" and description "X", the shared text becomes "Title :
            // T\nDate : D\nDescription : X"; in the "from" branch the Date line is absent.
            txt = txt + "\nDate : " + event.getDate();
            dateLayout.setVisibility(View.VISIBLE);

            imgEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.zoom_image);
                    dialog.show();

                    ZoomageView zoomageView = dialog.findViewById(R.id.zoom_image);
                    zoomageView.setImageResource(R.drawable.event_full);
                }
            });
        }

        // txt is reassigned above, so the listener below cannot capture it; finalshareText is
        // assigned once and is therefore effectively final.
        finalshareText = txt + "\nDescription : " + event.getDesc();

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, finalshareText);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        titleEvent.setText(event.getTitle());
        // Only the displayed description is trimmed; the shared text keeps it untrimmed.
        descEvent.setText(event.getDesc().trim());
        dateEvent.setText(event.getDate());
        // An empty image string sets the no_user drawable as the background and skips Glide;
        // otherwise Glide loads the URL into the view.
        if (event.getImage().isEmpty()) {
            imgEvent.setBackgroundResource(R.drawable.no_user);
        } else {
            Glide.with(getActivity())
                    .load(event.getImage())
                    .thumbnail(0.01f)
                    .into(imgEvent);
        }

        // Hidden explicitly because the same layout also serves sponsors, which show this button.
        visitWebsiteButton.setVisibility(View.GONE);
    }
}
