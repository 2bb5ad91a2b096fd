/*
 * Shows a dialog with a text field and two linked spinners that pick a dish category and one of
 * its subcategories, assembled by the nested builder from the category list and two starting
 * positions. onCreate binds the views and fills the first spinner; each category the first spinner
 * reports swaps in a new subcategory adapter and listener on the second spinner and records the
 * chosen category, while the second spinner's listener records the subcategory. The starting
 * positions are applied once and then reset to zero. onStart and buildAndShow both push focus and
 * the soft keyboard to the text field.
 */
package com.welrovo.ouchef.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.utils.AppUtils;

import java.util.List;

/**
 * A simple dialog used to enter a text and choose a dish category and its subcategory
 * Just passes an encapsulated title and content to an encapsulated {@link Dialog}.
 * A button without a listener dismisses the dialog.
 */
public class CategoryChooser extends Dialog implements View.OnClickListener {

	@BindView(R.id.titleTextView)
	TextView title;

	@BindView(R.id.valueEditText)
	EditText content;

	@BindView(R.id.confirmButton)
	Button button1;

	@BindView(R.id.cancelButton)
	Button button2;

	@BindView(R.id.firstCategory)
	AppCompatSpinner firstCategory;

	@BindView(R.id.secondCategory)
	AppCompatSpinner secondCategory;

	private View.OnClickListener button2Listener;
	private View.OnClickListener button1Listener;

	private int inputType = InputType.TYPE_CLASS_TEXT;

	private String titleText;
	private String contentText;

	private String button1Text;
	private String button2Text;

	/**
	 * Must be set through the builder before show: the adapters and listeners index into it
	 * without checks, and every category needs at least one subcategory because the first
	 * spinner's listener reads index 0.
	 */
	private List<DishCategoryListModel.DishCategoryNode> categories;

	private FirstCategoryAdapter firstAdapter;
	private SecondCategoryAdapter secondAdapter;

	/**
	 * Null until the first spinner reports a selection; callers read them through getFirstCategory
	 * and getSecondCategory.
	 */
	private DishCategoryListModel.DishCategoryNode selectedFirstCategory;
	private DishCategoryListModel.DishCategoryNode.SubDishCategoryNode selectedSecondCategory;
	/**
	 * For a second position of 2, the first category shown opens on its third subcategory;
	 * switching category afterwards opens on the first.
	 */
	private int pendingFirstSelection;
	private int pendingSecondSelection;

	/**
	 * Window features must be requested before any content view is set, and setContentView waits
	 * for onCreate.
	 */
	private CategoryChooser(Context context,
	                        String titleText, String contentText,
	                        String button1Text, String button2Text) {
		super(context);

		this.titleText = titleText;
		this.contentText = contentText;
		this.button1Text = button1Text;
		this.button2Text = button2Text;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private CategoryChooser(Context context,
	                        String titleText, String contentText,
	                        String button1Text, String button2Text,
	                        View.OnClickListener button1Listener,
	                        View.OnClickListener button2Listener) {
		this(context, titleText, contentText, button1Text, button2Text);

		this.button1Listener = button1Listener;
		this.button2Listener = button2Listener;
	}

	private CategoryChooser(Context context,
	                        String titleText, String contentText,
	                        String button1Text, String button2Text,
	                        View.OnClickListener button1Listener,
	                        View.OnClickListener button2Listener, int inputType) {
		this(context, titleText, contentText, button1Text, button2Text, button1Listener, button2Listener);

		this.inputType = inputType;

	}

	/**
	 * The constructor build calls; it chains through the others and adds the category list.
	 */
	private CategoryChooser(Context context,
	                        String titleText, String contentText,
	                        String button1Text, String button2Text,
	                        View.OnClickListener button1Listener,
	                        View.OnClickListener button2Listener, int inputType, List<DishCategoryListModel.DishCategoryNode> categories) {
		this(context, titleText, contentText, button1Text, button2Text, button1Listener, button2Listener, inputType);
		this.categories = categories;
	}

	/**
	 * Null until the dialog is shown and its views are bound.
	 */
	public EditText getContent() {
		return content;
	}

	/**
	 * Only effective before the first show, since onCreate consumes and resets it.
	 */
	public void setFirstSelection(int pendingFirstSelection) {
		this.pendingFirstSelection = pendingFirstSelection;
	}

	public DishCategoryListModel.DishCategoryNode getFirstCategory() {
		return selectedFirstCategory;
	}

	/**
	 * Used the next time the first spinner reports a category, then reset to zero.
	 */
	public void setSecondSelection(int pendingSecondSelection) {
		this.pendingSecondSelection = pendingSecondSelection;
	}

	public DishCategoryListModel.DishCategoryNode.SubDishCategoryNode getSecondCategory() {
		return selectedSecondCategory;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_category_chooser);
		ButterKnife.bind(this);

		this.title.setText(titleText);
		this.title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
		this.content.setText(contentText);
		this.button1.setText(button1Text);
		this.button2.setText(button2Text);

		// if the listeners were not supplied by the builder, default to the simple dismiss action
		this.button1.setOnClickListener(button1Listener == null ? this : button1Listener);
		this.button2.setOnClickListener(button2Listener == null ? this : button2Listener);

		// The builder offers no input-type or content setter, so built dialogs use plain text and
		// start with an empty field.
		this.content.setInputType(inputType);

		firstAdapter = new FirstCategoryAdapter();
		firstCategory.setAdapter(firstAdapter);
		// set the default
		firstCategory.setSelection(pendingFirstSelection);
		pendingFirstSelection = 0;
		firstCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A fresh adapter and listener per category, so the second spinner lists the
				// subcategories of the category now shown.
				secondAdapter = new SecondCategoryAdapter(categories.get(position).getSubDishCategoryList());
				secondCategory.setAdapter(secondAdapter);
				// set the default
				secondCategory.setSelection(pendingSecondSelection);
				// Cleared so later category changes start on the first subcategory instead of
				// reusing the starting position.
				pendingSecondSelection = 0;
				secondCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
						// position is the first spinner's position captured when this listener was
						// made; each new category replaces the listener, so the capture matches
						// the category shown.
						selectedSecondCategory = categories.get(position).getSubDishCategoryList().get(position1);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// do nothing
					}
				});
				selectedFirstCategory = categories.get(position);
				// A provisional value that the second spinner's own listener overwrites when it
				// reports its position; it needs a non-empty subcategory list.
				selectedSecondCategory = categories.get(position).getSubDishCategoryList().get(0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// to show the keyboard on startup
		content.setFocusableInTouchMode(true);
		content.requestFocus();
		// Runs on every start, so each reshow of the dialog focuses the field and asks for the
		// keyboard again.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);

		// to change the state of the soft keyboard depending if it is on focus or not
		content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				// Keeps the soft keyboard shown for this window whenever the field regains focus;
				// losing focus changes nothing.
				if (isFocused) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}

	/**
	 * Title and labels come from string resources through the given context, and cancelable has no
	 * setter, so built dialogs are always cancelable.
	 */
	public static class CategoryChooserBuilder {
		private final Context context;

		private String titleText;
		private String contentText;
		private String button1Text;
		private String button2Text;
		private int inputType = InputType.TYPE_CLASS_TEXT;
		private View.OnClickListener button1Listener;
		private View.OnClickListener button2Listener;

		private boolean cancelable = true;

		private List<DishCategoryListModel.DishCategoryNode> categories;

		private int firstSelection;
		private int secondSelection;

		public CategoryChooserBuilder(Context context) {
			this.context = context;
		}

		public CategoryChooserBuilder setTitle(int resourceId) {
			this.titleText = this.context.getString(resourceId);
			return this;
		}

		public CategoryChooserBuilder setButton1(int resourceId, View.OnClickListener listener) {
			this.button1Text = this.context.getString(resourceId);
			setButton1Listener(listener);
			return this;
		}

		public CategoryChooserBuilder setButton2(int resourceId) {
			this.button2Text = this.context.getString(resourceId);
			return this;
		}

		public CategoryChooserBuilder setButton1Listener(View.OnClickListener listener) {
			this.button1Listener = listener;
			return this;
		}

		public CategoryChooserBuilder setCategories(List<DishCategoryListModel.DishCategoryNode> categories) {
			this.categories = categories;
			return this;
		}

		public CategoryChooserBuilder setFirstSelection(int selection) {
			this.firstSelection = selection;
			return this;
		}

		public CategoryChooserBuilder setSecondSelection(int selection) {
			this.secondSelection = selection;
			return this;
		}

		public CategoryChooser build() {
			CategoryChooser category =
					new CategoryChooser(this.context,
							this.titleText, this.contentText,
							this.button1Text, this.button2Text,
							this.button1Listener, this.button2Listener, this.inputType, this.categories);
			// Positions are stored on the dialog and only applied in onCreate, as the views do not
			// exist yet.
			category.setFirstSelection(firstSelection);
			category.setSecondSelection(secondSelection);

			category.setCancelable(this.cancelable);

			return category;
		}

		/**
		 * Build an instance of {@link CategoryChooser} and immediately display it
		 *
		 * @return a reference to the built {@link CategoryChooser} in case the caller wishes to perform some extra
		 * customizations
		 */
		public CategoryChooser buildAndShow() {
			CategoryChooser categoryChooser = build();
			categoryChooser.show();
			//a hack to open keyboard immediately after
			categoryChooser.getContent().postDelayed(new Runnable() {
				public void run() {
					AppUtils.showKeyboard(categoryChooser.getContent());
				}
			}, 200);
			return categoryChooser;
		}
	}

	/**
	 * Builds a new centred TextView for every call, ignoring convertView; dropdown rows use a
	 * larger text size than the closed spinner.
	 */
	public class FirstCategoryAdapter implements SpinnerAdapter {

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(getContext());
			textView.setTextSize(35);
			textView.setText(categories.get(position).getName());
			textView.setGravity(Gravity.CENTER);
			return textView;
		}

		/**
		 * Observers are neither stored nor notified, so the spinner never learns of changes to
		 * categories after show.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they do not follow an item when the list changes, matching
			// hasStableIds.
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(getContext());
			textView.setTextSize(30);
			textView.setText(categories.get(position).getName());
			textView.setGravity(Gravity.CENTER);
			return textView;
		}

		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}
	}

	/**
	 * Same scheme as FirstCategoryAdapter over one category's subcategory list; a new instance
	 * replaces it whenever the category changes.
	 */
	private class SecondCategoryAdapter implements SpinnerAdapter {

		private List<DishCategoryListModel.DishCategoryNode.SubDishCategoryNode> subcategories;

		public SecondCategoryAdapter(List<DishCategoryListModel.DishCategoryNode.SubDishCategoryNode> subcategories) {
			this.subcategories = subcategories;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(getContext());
			textView.setTextSize(35);
			textView.setText(subcategories.get(position).getName());
			textView.setGravity(Gravity.CENTER);
			return textView;
		}

		/**
		 * Observers are ignored, so a changed subcategory list is not picked up by the spinner.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			return subcategories.size();
		}

		@Override
		public Object getItem(int position) {
			return subcategories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(getContext());
			textView.setTextSize(30);
			textView.setText(subcategories.get(position).getName());
			textView.setGravity(Gravity.CENTER);
			return textView;
		}

		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

	}

}
