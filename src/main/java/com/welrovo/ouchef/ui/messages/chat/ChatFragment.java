/*
 * Shows one chat thread: a reversed list of sent and received bubbles, an input box with send and
 * camera buttons, a loading bar, and a toolbar title with the other user's name. The presenter
 * arrives through setPresenter. The fragment calls it when the user sends, retries or taps the
 * title. subscribe and unsubscribe follow onResume and onPause. Views are bound in onViewCreated
 * and unbound in onDestroyView, so the bound fields hold views only between those two calls. Order
 * rests on the reversed layout: adapter index 0 is drawn at the bottom, so a prepended message
 * appears at the bottom.
 */
package com.welrovo.ouchef.ui.messages.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.ChatThreadResult;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.views.decoration.SpaceItemDecoration;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.MessageStore;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天界面逻辑
 */
public class ChatFragment extends BaseFragment implements ChatContract.ChatView {
    private static final String TAG = "ChatFragment";

    @BindView(R.id.chatList)
    RecyclerView chatList;
    @BindView(R.id.inputEditText)
    EditText inputEditText;

    private ChatContract.ChatPresenter presenter;

    private ChatAdapter adapter;

    private Unbinder unbinder;
    @BindView(R.id.loading_indicator)
    ContentLoadingProgressBar loading_indicator;
    private String userAvatarUrl;
    private Chooser dialog;
    /**
     * Reset in showUserInfo and passed together with the avatar URL to every avatar load in the
     * adapter.
     */
    private long lastActiveTime = System.currentTimeMillis();

    /**
     * Walks the view tree from innerView and gives every view that is not an EditText a touch
     * listener that hides the keyboard. The listener returns false, so the touch still reaches the
     * view's own handling. Children with id sendImgView, and everything beneath them, are skipped
     * and get no listener.
     */
    public static void setupKeyboardHiding(final Activity activity, View innerView) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(innerView instanceof EditText)) {

            innerView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtils.hideKeyboard(activity);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (innerView instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) innerView).getChildCount(); i++) {

                View innerView1 = ((ViewGroup) innerView).getChildAt(i);
                if (innerView1.getId() != R.id.sendImgView) {
                    setupKeyboardHiding(activity, innerView1);
                }
            }
        }
    }

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void registerFcmToken() {
    }

    @Override
    public void showUserInfo(ChatThreadResult chatThread) {
        // The avatar URL is the configured image base URL with the thread's picture path appended
        // as it is.
        userAvatarUrl = AppConfig.getImageBaseUrl() + chatThread.getChatToUserPicture();
        lastActiveTime = System.currentTimeMillis();
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbarTitle);
        // String.format prints a null name part as the text "null".
        String userName = String.format("%s %s", chatThread.getChatToUserFirstName(), chatThread.getChatToUserLastName());
        textView.setText(userName);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity.start(requireActivity(), 3, presenter.getUserId());
            }
        });
    }

    @Override
    public void setPresenter(ChatContract.ChatPresenter presenter) {
        // Rejects null with a NullPointerException, so this method never stores a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void addMessage(final ChatMessage chatMessage) {
        // runOnUiThread runs the change at once when already on the main thread and posts it
        // otherwise, so this can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.prependMessage(chatMessage);
            }
        });
    }

    @Override
    public void onError2(Throwable error, int status) {
        // The dialog appears only when ApiErrorHandler.handleAuthError returns true. Any other
        // error leaves the screen as it is.
        if (ApiErrorHandler.handleAuthError(error, getContext())) {
            // The dialog is not cancelable, so the user must pick Back or Retry. It is kept in a
            // field so that Retry and onPause can dismiss it.
            dialog = new Chooser.ChooserBuilder(getContext())
                    .setCancelable(false)
                    .setTitle(R.string.dialog_title_tip)
                    .setContent("Please Try Again Later")
                    .setButton1("Back", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back from this dialog reports changes only through setResult.
                            if (presenter.hasChanges()) {
                                requireActivity().setResult(Activity.RESULT_OK);
                            }
                            requireActivity().finish();
                        }
                    })
                    .setButton2("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            presenter.refresh();
                        }
                    })
                    .createAndShow();
        }
    }

    @Override
    public void addMessages(List<ChatMessage> chatMessages) {
        // A null list is ignored. New items go to the end of the list, which the reversed layout
        // draws above the existing ones.
        if (chatMessages != null)
            adapter.appendMessages(chatMessages);
    }

    @Override
    public void hideLoading() {
        loading_indicator.show();
    }

    @Override
    public void showMessages(List<ChatMessage> messages) {
        // Reverses the caller's list in place, and replaceMessages keeps that same list object.
        // Later prepends therefore also change the caller's list. For example, [a, b, c] becomes
        // [c, b, a], and c is drawn at the bottom.
        Collections.reverse(messages);
        setMessages(messages);
    }

    @Override
    public void showLoading() {
        loading_indicator.hide();
    }

    public void setMessages(List<ChatMessage> messages) {
        adapter.replaceMessages(messages);
    }

    @Override
    public void clearInput() {
        inputEditText.setText("");
    }

    @OnClick(R.id.sendImgView)
    public void onClickSend() {
        String content = inputEditText.getText().toString();
        // Empty input sends nothing. Text made only of spaces is still sent, and the field is not
        // cleared here.
        if (content.length() > 0)
            presenter.sendMessage(getContext(), content);
    }

    @OnClick(R.id.takeCameraImgView)
    public void onClickTakeCamera() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null and removes the button listeners. It must run
        // exactly once per bind, because a second unbind throws.
        unbinder.unbind();

        MessageStore.getInstance().removeMessages(String.valueOf(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with presenter.subscribe() in onResume.
        presenter.unsubscribe();
        // Dismisses the error dialog so it is not left showing over a paused screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because the lines below use chatList.
        unbinder = ButterKnife.bind(this, view);

        adapter = new ChatAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // With a reversed layout, position 0 sits at the bottom and the list grows upward. That is
        // why prependMessage adds at index 0.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(linearLayoutManager);
        // Adds 8 dp of spacing between rows, converted to pixels for the current screen.
        chatList.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPx(8.0F, getActivity())));
        chatList.setAdapter(adapter);

        setupKeyboardHiding(getActivity(), view);
        super.onViewCreated(view, savedInstanceState);
    }

    public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty. replaceMessages can swap in the caller's list or null, which is why
         * prependMessage and getItemCount check for null.
         */
        private List<ChatMessage> messages = new ArrayList<>();

        public void prependMessage(ChatMessage message) {
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.add(0, message);
            // notifyDataSetChanged rebinds every visible row, not just the new one.
            notifyDataSetChanged();
        }

        public void appendMessages(List<ChatMessage> chatMessages) {
            messages.addAll(chatMessages);
            notifyDataSetChanged();
        }

        public void replaceMessages(List<ChatMessage> chatMessages) {
            messages = chatMessages;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The message type is used directly as the view type. onCreateViewHolder and
            // onBindViewHolder must therefore keep the same rule: 0 means sent, anything else
            // means received.
            return messages.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // data binding
            ChatMessage chatMessage = messages.get(position);

            // type 0 is a sent message, anything else a received one
            if (chatMessage.getType() == 0) {
                SentHolder sentHolder = ((SentHolder) holder);

                sentHolder.sendContentTextView.setText(chatMessage.getContent());
                sentHolder.sendTimeTextView.setText(chatMessage.getFormattedTime());
            } else {
                ReceivedHolder receivedHolder = ((ReceivedHolder) holder);

                receivedHolder.receiveContentTextView.setText(chatMessage.getContent());
                receivedHolder.receiveTimeTextView.setText(chatMessage.getFormattedTime());
                // Every received row loads the same avatar URL, the one set for the thread in
                // showUserInfo.
                loadImageWithOptions(receivedHolder.userImgView, userAvatarUrl, R.drawable.navigation_account, lastActiveTime);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // init the holder when create the views
            if (viewType == 0) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chat_sent, parent, false);
                return new SentHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chat_receive, parent, false);
                return new ReceivedHolder(v);
            }
        }

        class ReceivedHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.receiveContentTextView)
            TextView receiveContentTextView;
            @BindView(R.id.receiveTimeTextView)
            TextView receiveTimeTextView;
            @BindView(R.id.userImgView)
            ImageView userImgView;

            public ReceivedHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Caps the bubble width with ScreenUtils.percentOfScreen(activity, 30), the same
                // cap that sent bubbles use.
                receiveContentTextView.setMaxWidth(ScreenUtils.percentOfScreen(getActivity(), 30));
            }
        }

        class SentHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.sendContentTextView)
            TextView sendContentTextView;
            @BindView(R.id.sendTimeTextView)
            TextView sendTimeTextView;

            public SentHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                sendContentTextView.setMaxWidth(ScreenUtils.percentOfScreen(getActivity(), 30));
            }
        }
    }
}
