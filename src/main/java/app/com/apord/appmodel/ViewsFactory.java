/*
 * Builds Android views in code and adds them to a caller's container: table rows that carry a
 * remove button, spinner adapters, and survey question blocks built from a SurveyStructBean. The
 * builders do not take a context; they use the static context that getViewsFactoryInstance last
 * stored, so that call must come first, and every later view is created with whichever context was
 * passed most recently. Each builder creates its views, adds the finished block to the ViewGroup
 * passed in, and returns that block so the caller can read its child views later.
 */
package app.com.apord.appmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.com.apord.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * ViewFactory contains the methods which could be used
 * across the activities for UI generation for populating
 * data on Activity. ViewsFactory follows singleton design
 * pattern.
 */
public class ViewsFactory {

    /**
     * Shared by all builders except bindSpinnerData, which uses its own context parameter; it is
     * overwritten on every getViewsFactoryInstance call.
     */
    private static Context mContext;
    private static ViewsFactory viewsFactory;
    /**
     * Private, so the only way to get an instance is the static getter.
     */
    private ViewsFactory(){}

    /**
     * Returns the singleton object and initialise the UI params
     * required for creating UI.
     * @param context
     * @return
     */

    public static ViewsFactory getViewsFactoryInstance(Context context){
        // Set before the null check, so a call that finds an existing instance still switches the
        // context used for all later views.
        mContext = context;
        // The instance is created once and reused; only the context changes between calls.
        if(viewsFactory == null){
            viewsFactory = new ViewsFactory();
        }
        return viewsFactory;
    }

    /**
     * Adds a five-cell row (seller, product, unit, quantity, remove button) to addViewGroup and
     * returns it; clicking the button takes the row back out of the same group.
     */
    public LinearLayout addRowToTableView(String sellerName,
                                          String productName,
                                          String productQuantity,
                                          String skuUnit,
                                          final ViewGroup addViewGroup){
        final LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Children use width 0 with weights, so each gets its weight's share of the row width out
        // of this sum of 10.
        rowLayout.setWeightSum(10);

        TextView sellerNameTextView = new TextView(mContext);
        // The ids come from integer resources and are the same for every row, so a cell is found
        // by calling findViewById on the returned row rather than on the shared container.
        sellerNameTextView.setId(mContext.getResources().getInteger(R.integer.ID_10));
        sellerNameTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 4));
        sellerNameTextView.setText(sellerName);

        TextView productNameTextView = new TextView(mContext);
        productNameTextView.setId(mContext.getResources().getInteger(R.integer.ID_20));
        productNameTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        productNameTextView.setText(productName);

        TextView productUnitTextView = new TextView(mContext);
        productUnitTextView.setId(mContext.getResources().getInteger(R.integer.ID_30));
        productUnitTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        productUnitTextView.setText(skuUnit);

        TextView productQuantityTextView = new TextView(mContext);
        productQuantityTextView.setId(mContext.getResources().getInteger(R.integer.ID_40));
        productQuantityTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        productQuantityTextView.setText(productQuantity);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // The button sits in its own weighted cell so that the fixed-size button does not take
        // part in the weight split; 4 + 2 + 2 + 1 + 1 fill the weight sum of 10.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        Button removeButton = new Button(mContext);
        removeButton.setBackgroundResource(R.drawable.red_cross);
        // These LayoutParams sizes are raw pixels, so the button is 40 by 40 pixels regardless of
        // screen density.
        removeButton.setLayoutParams(new LinearLayout.LayoutParams(40,40));

        // The listener captures the final rowLayout and addViewGroup, so each button removes only
        // its own row from the group it was added to.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addViewGroup.removeView(rowLayout);
            }
        });


        relativeLayout.addView(removeButton);

        rowLayout.addView(sellerNameTextView);
        rowLayout.addView(productNameTextView);
        rowLayout.addView(productUnitTextView);
        rowLayout.addView(productQuantityTextView);
        rowLayout.addView(relativeLayout);

        // The row is attached here, so callers must not add the returned row to another parent.
        addViewGroup.addView(rowLayout);

        return rowLayout;
    }

    /**
     * Same as addRowToTableView but without the unit column, giving four cells.
     */
    public LinearLayout addInventoryRowToTableView(String sellerName,
                                          String productName,
                                          String productQuantity,
                                          final ViewGroup addViewGroup){
        final LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Weights 4.5 + 2.5 + 1.5 + 1.5 fill this sum of 10.
        rowLayout.setWeightSum(10);

        TextView sellerNameTextView = new TextView(mContext);
        sellerNameTextView.setId(mContext.getResources().getInteger(R.integer.ID_10));
        sellerNameTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 4.5f));
        sellerNameTextView.setText(sellerName);

        TextView productNameTextView = new TextView(mContext);
        productNameTextView.setId(mContext.getResources().getInteger(R.integer.ID_20));
        productNameTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.5f));
        productNameTextView.setText(productName);


        TextView productQuantityTextView = new TextView(mContext);
        // In this row the quantity cell takes ID_30, which addRowToTableView gives to the unit
        // cell, so code reading cells by id must know which row builder made the row.
        productQuantityTextView.setId(mContext.getResources().getInteger(R.integer.ID_30));
        productQuantityTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));
        productQuantityTextView.setText(productQuantity);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // Holds the fixed-size remove button in a weighted cell, as in addRowToTableView.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));

        Button removeButton = new Button(mContext);
        removeButton.setBackgroundResource(R.drawable.red_cross);
        removeButton.setLayoutParams(new LinearLayout.LayoutParams(40,40));

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addViewGroup.removeView(rowLayout);
            }
        });


        relativeLayout.addView(removeButton);

        rowLayout.addView(sellerNameTextView);
        rowLayout.addView(productNameTextView);
        rowLayout.addView(productQuantityTextView);
        rowLayout.addView(relativeLayout);

        addViewGroup.addView(rowLayout);

        return rowLayout;
    }

    /**
     * The arraylist of String is binded to Spinner UI component
     * using setAdapter method.
     * @param mSpinner
     * @param strings
     * @return
     */
    public Spinner bindSpinnerData(Spinner mSpinner, ArrayList<String> strings, Context mContext){
        // Uses the context parameter, which shadows the static field, so this call does not need
        // getViewsFactoryInstance to have run.
        ArrayAdapter<String> childAdapter = new ArrayAdapter(mContext,
                R.layout.spinner_item, strings);
        mSpinner.setAdapter(childAdapter);
        return mSpinner;
    }

    /**
     * The linkedhashset of String is binded to Spinner UI component
     * using setAdapter method. The duplicate values
     * in this set is not allowed and the insertion order is preserved
     * while storing the values in the Set.
     * @param mSpinner
     * @param strings
     * @return
     */

    public Spinner bindSpinnerData(Spinner mSpinner, LinkedHashSet<String> strings,Context mContext){
        // The set is copied into a list in its iteration order, which for a LinkedHashSet is
        // insertion order, so the spinner shows each distinct value once in the order it was first
        // added.
        ArrayAdapter<String> childAdapter = new ArrayAdapter(mContext,
                R.layout.spinner_item, new ArrayList<String>(strings));
        mSpinner.setAdapter(childAdapter);
        return mSpinner;
    }

    /**
     * Generates the survey tool UI based on the survey question
     * details composed in SurveyStructBean.java bean class.
     * @param surveyStructBean
     * @param addingGroup
     * @return
     */
    public LinearLayout getRadioBoxSurveyQuestion(SurveyStructBean surveyStructBean, ViewGroup addingGroup){
        String[] optionsArr = null;
        LinearLayout rowLayout = new LinearLayout(mContext);
        // The row id is the parsed control sequence and the tag is the control type, so a question
        // row can be found by its sequence and its control kind read back; a sequence that is not
        // an integer makes parseInt throw NumberFormatException before anything is added.
        rowLayout.setId(Integer.parseInt(surveyStructBean.getConrtolseq()));
        rowLayout.setTag(surveyStructBean.getControltype());
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        TextView surveyQuestionTextView = new TextView(mContext);
        surveyQuestionTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        surveyQuestionTextView.setText("Ques : " + surveyStructBean.getSurveyQuestion());
        surveyQuestionTextView.setTypeface(null, Typeface.BOLD);

        // Options are parsed from a bracketed, comma-separated list: ["Yes","No"] becomes
        // "Yes","No", splits into "Yes" and "No", and each then has its quotes removed. A comma
        // inside an option text splits it into two options, and an empty list gives one blank
        // option.
        String container = surveyStructBean.getControlvalue().replace("[", "").replace("]", "");
        optionsArr = container.split(",");

        RadioGroup radioGroup = new RadioGroup(mContext);
         radioGroup.setOrientation(LinearLayout.VERTICAL);
        for(int i=0; i< optionsArr.length; i++){
             RadioButton radioButton = new RadioButton(mContext);
             // Button ids are position plus 5, so the first option has id 5 and the third has id
             // 7; the checked id in the RadioGroup maps back to option index id minus 5.
             radioButton.setId(i+5);
             radioButton.setText(optionsArr[i].replaceAll("\"",""));
             radioGroup.addView(radioButton);
        }


        rowLayout.addView(surveyQuestionTextView);
        rowLayout.addView(radioGroup);
        addingGroup.addView(rowLayout);
        return rowLayout;
    }

    /**
     * Builds a question block like getRadioBoxSurveyQuestion, but with independent check boxes in
     * a plain vertical LinearLayout, so several options can be selected.
     */
    public LinearLayout getCheckBoxSurveyQuestion(SurveyStructBean surveyStructBean, ViewGroup addingGroup){
        String[] optionsArr = null;
        LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setId(Integer.parseInt(surveyStructBean.getConrtolseq()));
        rowLayout.setTag(surveyStructBean.getControltype());
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        TextView surveyQuestionTextView = new TextView(mContext);
        surveyQuestionTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        surveyQuestionTextView.setText("Ques : " + surveyStructBean.getSurveyQuestion());
        surveyQuestionTextView.setTypeface(null, Typeface.BOLD);

        String container = surveyStructBean.getControlvalue().replace("[", "").replace("]", "");
        optionsArr = container.split(",");

      LinearLayout checkBoxGrp = new LinearLayout(mContext);
      checkBoxGrp.setOrientation(LinearLayout.VERTICAL);
        for(int i=0; i< optionsArr.length; i++){
            CheckBox chkBox = new CheckBox(mContext);
            // Check box ids equal the option index, starting at 0, so the id of a checked box is
            // directly its position in the option list.
            chkBox.setId(i);
            chkBox.setText(optionsArr[i].replaceAll("\"",""));
            checkBoxGrp.addView(chkBox);
        }


        rowLayout.addView(surveyQuestionTextView);
        rowLayout.addView(checkBoxGrp);
        addingGroup.addView(rowLayout);
        return rowLayout;
    }

    /**
     * Builds a question block whose options appear in a drop-down spinner instead of as separate
     * buttons.
     */
    public LinearLayout getSpinnerSurveyQuestion(SurveyStructBean surveyStructBean, ViewGroup addingGroup){
        String[] optionsArr = null;
        LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setId(Integer.parseInt(surveyStructBean.getConrtolseq()));
        rowLayout.setTag(surveyStructBean.getControltype());
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        TextView surveyQuestionTextView = new TextView(mContext);
        surveyQuestionTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        surveyQuestionTextView.setText("Ques : " + surveyStructBean.getSurveyQuestion());
        surveyQuestionTextView.setTypeface(null, Typeface.BOLD);

        String container = surveyStructBean.getControlvalue().replace("[", "").replace("]", "");
        // Quotes are removed from the whole string before splitting, which gives the same option
        // texts as removing them from each option after the split.
        container = container.replaceAll("\"","");
        optionsArr = container.split(",");

            Spinner spinner = new Spinner(mContext);
            // The adapter shows the parsed options in list order, so the selected position equals
            // the option index.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, optionsArr);
            spinner.setAdapter(adapter);

        rowLayout.addView(surveyQuestionTextView);
        rowLayout.addView(spinner);
        addingGroup.addView(rowLayout);
        return rowLayout;
    }

    /**
     * Builds a free-text question block; it uses no control values, only the sequence, type and
     * question text.
     */
    public LinearLayout getEditBoxSurveyQuestion(SurveyStructBean surveyStructBean, ViewGroup addingGroup){
        LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setId(Integer.parseInt(surveyStructBean.getConrtolseq()));
        rowLayout.setTag(surveyStructBean.getControltype());
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        TextView surveyQuestionTextView = new TextView(mContext);
        surveyQuestionTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        surveyQuestionTextView.setText("Ques : " + surveyStructBean.getSurveyQuestion());
        surveyQuestionTextView.setTypeface(null, Typeface.BOLD);

        EditText editText  = new EditText(mContext);
        editText.setHint("Please mention");
        // Limits the field to three visible lines, and the hint shows only while the field is
        // empty.
        editText.setMaxLines(3);

        rowLayout.addView(surveyQuestionTextView);
        rowLayout.addView(editText);

        addingGroup.addView(rowLayout);
        return rowLayout;
    }
}
