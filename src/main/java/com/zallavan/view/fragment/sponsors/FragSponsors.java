/*
 * Shows a scrolling list of sponsors, each with a title and an image, and opens a details screen
 * when one is tapped. Once the view exists, the fragment attaches its adapter to the list and asks
 * SponsorsDataSource.INSTANCE for sponsors. The callback copies them into the adapter, refreshes
 * the list and hides the progress bar. The adapter belongs to the fragment instance, so it
 * outlives each view, and onDestroyView detaches the old list from it.
 */
package com.zallavan.view.fragment.sponsors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavan.R;
import com.zallavan.model.Sponsor;
import com.zallavan.view.fragment.EventDetails;

import java.util.ArrayList;
import java.util.List;

public class FragSponsors extends Fragment {
    /**
     * Created once per fragment instance, so rows loaded earlier remain when the view is rebuilt;
     * onViewCreated still fetches them again each time.
     */
    private EventAdapter adapter = new EventAdapter();
    @BindView(R.id.rv_audio)
    RecyclerView rvAudio;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_audio, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rvAudio.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item changes will not resize the RecyclerView itself, so it can skip relaying itself
        // out.
        rvAudio.setHasFixedSize(true);
        rvAudio.setAdapter(adapter);
        getEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives this view, so the old list stops observing it.
        rvAudio.setAdapter(null);
    }

    private void getEvents() {
        SponsorsDataSource.INSTANCE.getSponsors(new SponsorsDataSource.Callback() {
            @Override
            public void onSuccess(List<Sponsor> sponsor) {
                // setEvents only swaps the data, so notifyDataSetChanged must follow for the rows
                // to redraw.
                adapter.setEvents(sponsor);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    public class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {
        private final List<Sponsor> list = new ArrayList<>();

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not reach
         * the rows. Clearing first makes a repeated call replace the rows instead of appending,
         * and a null argument throws in addAll.
         */
        public void setEvents(List<Sponsor> sponsor) {
            list.clear();
            list.addAll(sponsor);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_event, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Hidden on every bind, since nothing here fills dateEvent; imgShare is also left as
            // the layout sets it.
            holder.dateLayout.setVisibility(View.GONE);
            final Sponsor sponsor = list.get(position);
            holder.titleEvent.setText(sponsor.getTitle());
            holder.imgEvent.setImageResource(sponsor.getImageRes());
            // Reset on every bind so that a recycled row opens the sponsor it now shows, not the
            // one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment current = new EventDetails();
                    Bundle args = new Bundle();
                    // putSerializable requires Sponsor to be Serializable; "from" tells the
                    // details screen which list it was opened from.
                    args.putSerializable("sponsor", sponsor);
                    args.putString("from", "sponsor");
                    current.setArguments(args);
                    // replace swaps out whatever sits in R.id.frame, and addToBackStack lets Back
                    // return here, which rebuilds this fragment's view around the same adapter.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame, current)
                            .addToBackStack(null)
                            .commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_event)
            AppCompatImageView imgEvent;
            @BindView(R.id.title_event)
            AppCompatTextView titleEvent;
            @BindView(R.id.date_event)
            AppCompatTextView dateEvent;
            @BindView(R.id.img_share)
            AppCompatImageView imgShare;
            @BindView(R.id.date_layout)
            LinearLayout dateLayout;

            public Holder(View itemView) {
                super(itemView);
                // Fills the five annotated fields from itemView, so they are set before any
                // onBindViewHolder call.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
