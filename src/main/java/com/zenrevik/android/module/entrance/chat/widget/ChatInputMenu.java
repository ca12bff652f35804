/*
 * Inflates a layout holding a primary-menu container and an extend-menu container, then routes
 * events between them. The public init() must run once before most other calls: it inflates the
 * primary menu, wires its events, and prepares the extend menu. Send and press-to-speak events
 * from the primary menu go to the ChatInputMenuListener, which is a no-op until one is set. The
 * voice toggle and text-field taps close the extend menu, and the extend toggle opens or closes
 * it. Extend-menu items are registered through this view onto the extend menu.
 */
package com.zenrevik.android.module.entrance.chat.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenrevik.android.R;

/**锦囊工具显示的所在，负责了put和voice的容纳与转换*/
public class ChatInputMenu extends LinearLayout {
	/**
	 * Stays null until the public init() runs, so methods that use it throw before then.
	 */
	private   ChatPrimaryMenuBase chatPrimaryMenu;
	private ChatMoreMenu chatExtendMenu;
	private FrameLayout primaryMenuContainer;
	private FrameLayout chatExtendMenuContainer;

	private ChatInputMenuListener listener;

	private Context context;
	private LayoutInflater layoutInflater;

	/**
	 * Bound to the thread that builds the view; it runs the delayed show in toggleMore.
	 */
	private Handler handler = new Handler();

	public ChatInputMenu(Context context) {
		super(context);
		init(context, null);
	}

	public ChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ChatInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.widget_chat_menu, this);

		primaryMenuContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
		chatExtendMenuContainer = (FrameLayout) findViewById(R.id.extend_menu_container);
        chatExtendMenu=(ChatMoreMenu)findViewById(R.id. more_menu);
		// A no-op default, so primary-menu events before setChatInputMenuListener are dropped
		// instead of throwing.
		listener = new EmptyChatInputMenuListener();
	}

	/**
	 * initialize chatPrimaryMenu
	 */
    public void init() {
	    // The null check makes repeated calls harmless; only the first call inflates, adds and
	    // wires the primary menu.
	    if(chatPrimaryMenu==null) {
            // we can overwrite this method to init different ChatPrimaryMenu
            chatPrimaryMenu = (ChatPrimaryMenu) layoutInflater.inflate(R.layout.layout_chat_primary_menu,null);
            primaryMenuContainer.addView(chatPrimaryMenu);
            processChatMenu();
            chatExtendMenu.init();
        }
	}

	protected void processChatMenu() {

       chatPrimaryMenu.setChatPrimaryMenuListener(new ChatPrimaryMenuBase.ChatPrimaryMenuListener() {

            @Override
            public void onSendBtnClicked(String content) {
                listener.onSendMessage(content);

            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return listener.onPressToSpeakBtnTouch(v, event);
            }

            @Override
            public void onToggleVoiceBtnClicked() {
                hideExtendMenuContainer();
            }

            @Override
            public void onToggleExtendClicked() {
                toggleMore();

            }

            @Override
            public void onToggleEmojiconClicked() {


            }

            @Override
            public void onEditTextClicked() {
                hideExtendMenuContainer();

            }

        });
	}
	public void insertText(String text) {
		getPrimaryMenu().onTextInsert(text);
	}

	/**
	 * 获取锦囊工具显示的容器
	 *
	 * @return
	 */
	public ChatPrimaryMenuBase getPrimaryMenu() {
		// Throws nothing before init(), but returns null then, so insertText would throw.
		return (ChatPrimaryMenuBase) chatPrimaryMenu;
	}

	public void setChatInputMenuListener(
			ChatInputMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs init() first, because it tells the primary menu that the extend menu was hidden.
	 */
	public void hideExtendMenuContainer() {

		chatExtendMenu.setVisibility(View.GONE);
		chatExtendMenuContainer.setVisibility(View.GONE);
		chatPrimaryMenu.onMoreMenuHide();
	}

	protected void toggleMore() {
		// Any state other than GONE, including INVISIBLE, counts as open. Closing hides only the
		// container; the inner menu keeps its visibility.
		if (chatExtendMenuContainer.getVisibility()!=View.GONE) {
			chatExtendMenuContainer.setVisibility(View.GONE);
		} else {

			// When opening, it asks for the keyboard to hide first, then shows both the container
			// and the inner menu 50 ms later on the handler.
			hideKeyboard();
			handler.postDelayed(() -> {

				chatExtendMenuContainer.setVisibility(View.VISIBLE);
				chatExtendMenu.setVisibility(View.VISIBLE);
				}, 50);
		}
	}

	private void hideKeyboard() {
	    chatPrimaryMenu.hideKeyboard();
	}


	/**
	 * 处理back事件
	 *
	 * @return true if not consume the back press event, otherwise false.
	 */
	public boolean onBackPressed() {
		// Only VISIBLE counts here, so an INVISIBLE extend menu lets the back press through.
		if (chatExtendMenuContainer.getVisibility() == View.VISIBLE) {
			hideExtendMenuContainer();
			return false;
		}else {
			return true;
		}
	}

	public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, ChatMoreMenu.OnChatMoreItemClickListener listener) {
		chatExtendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
	}

	/**
	 * 事件的处理
	 */
	public interface ChatInputMenuListener {
		public void onSendMessage(String content);

		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
	}

	/**
	 * A non-static inner class, so each instance holds a reference to its ChatInputMenu.
	 */
	public class EmptyChatInputMenuListener implements ChatInputMenuListener {

		@Override
		public void onSendMessage(String content) {
		}

		@Override
		public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
			// Returning false reports the touch as not handled.
			return false;
		}
	}

}
