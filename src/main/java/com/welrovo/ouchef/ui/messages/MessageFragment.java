/*
 * Shows the chat conversation list with search and pull-to-refresh. The presenter feeds rows
 * through showMessages into the adapter, while typing in the search box calls search with the full
 * text and a swipe calls refresh. Tapping a row opens the chat with that row's user. Views and the
 * adapter are set up in onViewCreated. The presenter subscribes on each resume and unsubscribes
 * before the bindings are cleared in onDestroyView.
 */
package com.welrovo.ouchef.ui.messages;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ChatListResult;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements MessageContract.MessageView {
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.messageList)
    RecyclerView recyclerView;

    private MessageAdapter adapter;
    /**
     * Set only through setPresenter; onResume, onDestroyView and the refresh listener use it
     * without a null check.
     */
    private MessageContract.MessagePresenter presenter;
    private Unbinder unbinder;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void setPresenter(MessageContract.MessagePresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable error, int errorID) {
        ApiErrorHandler.handleError(error, getContext());
        // The spinner is stopped inside a guard because the error may arrive after unbind has
        // nulled the layout field; the resulting exception is logged, not thrown.
        try {
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void showMessages(List<ChatListResult.ChatItem> messages) {
        // Stops the refresh spinner and replaces the adapter's list; if the views are already
        // unbound or the adapter does not yet exist, the resulting exception is logged instead.
        try {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setMessages(messages);
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    private OnMessageItemClickListener itemClickListener = new OnMessageItemClickListener() {
        @Override
        public void onItemClick(ChatListResult.ChatItem chatItem) {
            ChatActivity.startForResult(getActivity(), 6, chatItem.getUserId());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unbind runs last because it nulls the view fields that showMessages and onError2 write
        // to.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();

        // The app-wide refresh flag is cleared before refreshing, so each time the flag is set it
        // triggers one reload on the next resume.
        if (MyApp.getInstance().isNeedRefresh()) {
            MyApp.getInstance().setNeedRefresh(false);
            presenter.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The adapter must exist before showMessages is called, or that call only logs an
        // exception.
        this.adapter = new MessageAdapter(itemClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xffdddddd));

        recyclerView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the whole current text, so clearing the box sends an empty
                // keyword; the null check covers edits made before a presenter is set.
                if (presenter != null) {
                    presenter.search(s.toString());
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        // The presenter object is not stored here; the fragment only learns of a presenter through
        // setPresenter.
        new MessageListPresenter(this);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Callback the adapter uses to hand a tapped chat item back to the fragment.
     */
    public interface OnMessageItemClickListener {
        void onItemClick(ChatListResult.ChatItem chatItem);
    }

    /**
     * An inner class, so rows can use the fragment's image-loading helpers; it holds the current
     * chat items and binds each one to an inflated item layout.
     */
    public class MessageAdapter extends RecyclerView.Adapter {

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.userImgView)
            ImageView userImgView;
            @BindView(R.id.nickNameTxv)
            TextView nickNameTxv;
            @BindView(R.id.datetimeTxv)
            TextView datetimeTxv;
            @BindView(R.id.contentTextView)
            TextView contentTxv;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row was removed or the data changed before layout,
                        // so the tap is ignored rather than indexing the list.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onItemClick(messages.get(position));
                    }
                });
            }
        }

        /**
         * Starts empty; setMessages replaces it with the presenter's list reference, and a null
         * list counts as zero rows.
         */
        private List<ChatListResult.ChatItem> messages = new ArrayList<>();
        private OnMessageItemClickListener listener;

        public MessageAdapter(OnMessageItemClickListener listener) {
            this.listener = listener;
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new MessageAdapter.Holder(view);
        }

        public void bindHolder(Holder holder, int position) {
            ChatListResult.ChatItem chatItem = messages.get(position);

            holder.nickNameTxv.setText(String.format("%s %s", chatItem.getFirstName(), chatItem.getLastName()));
            try {
                // On a parse failure, the date view is cleared.
                holder.datetimeTxv.setText(
                        DataRepository.reformatDate(chatItem.getCreateTime(), AppConfig.DATE_TIME_FORMAT));
            } catch (Exception e) {
                e.printStackTrace();
                holder.datetimeTxv.setText("");
            }
            holder.contentTxv.setText(chatItem.getMessage());

            // The avatar URL is the image base URL plus the picture path, and the current time is
            // passed as the signature, so that value differs on every bind. An empty path shows
            // the account placeholder instead.
            if (chatItem.getPicture().length() != 0) {
                loadImageWithSignature(holder.userImgView, AppConfig.getImageBaseUrl() + chatItem.getPicture(), R.drawable.navigation_account, System.currentTimeMillis());
            } else {
                loadImageWithPlaceholder(holder.userImgView, "", R.drawable.navigation_account);
            }
        }

        public void setMessages(List<ChatListResult.ChatItem> messages) {
            this.messages = messages;
            // Redraws every row, since no change ranges are computed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((Holder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
