/*
 * Binds a settings screen of switches, seek bars and a color picker to one corner-settings record,
 * and writes each user change back through a database repository. The constructor finds each
 * option row under the root view, labels it and attaches a listener. updateModel then loads the
 * record whose id is the identifier's hash code and pushes its values into the widgets, or shows
 * defaults when none is stored. Each listener edits the shared in-memory model only when the value
 * differs, after which saveInstalledAppInfo stores the whole model and notifies the fragment
 * listener. manageSettingsVisibility hides or shows option groups from the mode and status flags.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.prisara.roundcorners.Andro_ModelData.Andro_SettingsFragment;
import com.prisara.roundcorners.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Keeps references to the option widgets so that updateModel and the listeners can read and write
 * them after construction; one instance serves one root view and can be pointed at different
 * records by calling updateModel again.
 */
public class Andro_RoundSettingsHelper {
    private Context context;
    /**
     * In-memory model that the listeners compare against and mutate; updateModel replaces the
     * whole object, and the listeners read this field on each callback, so they act on the record
     * most recently loaded or defaulted.
     */
    private Andro_IsCornerInfo androIsCornerInfo;
    private View rootOptionsView;
    /**
     * Told through onModifiedRoundableSettings after a successful save; a failed save reaches an
     * empty onError, so the listener is not called then.
     */
    private Andro_SettingsFragment.OnFragmentInteractionListener listener;
    /**
     * Background of the color button; calling setColor on it is how the chosen or stored color is
     * shown, since the picker dialog keeps no link to the model.
     */
    private GradientDrawable colorOptionButtonDrawable;
    /**
     * One seek bar per corner; its progress is stored in the model as the radius with no scaling,
     * so a bar dragged to 40 saves radius 40.
     */
    private SeekBar topLeftRadiusOptionSeekBar, topRightRadiusOptionSeekBar, bottomLeftRadiusOptionSeekBar,
            bottomRightRadiusOptionSeekBar;
    /**
     * The radius titles are kept as fields because they are rewritten with the current value after
     * each user drag and each load.
     */
    private TextView titleModeCategory, descriptionModeCategory, topLeftRadiusOptionTitle, topRightRadiusOptionTitle,
            bottomLeftRadiusOptionTitle, bottomRightRadiusOptionTitle;
    /**
     * Switch fields let updateModel push loaded values into them; the mode and status switches
     * also drive which rows are visible.
     */
    private SwitchCompat modeOptionSwitch, statusOptionSwitch, topLeftEnableOptionSwitch, topRightEnableOptionSwitch,
            bottomLeftEnableOptionSwitch, bottomRightEnableOptionSwitch;
    /**
     * Row and header containers whose visibility manageSettingsVisibility and updateModel toggle.
     */
    private View modeCategory, modeOption, statusOption, colorOption, statusCategory, cornersCategory, colorCategory,
            topLeftEnabledOption, topLeftRadiusOption, topRightEnabledOption, topRightRadiusOption, bottomLeftEnabledOption,
            bottomLeftRadiusOption, bottomRightEnabledOption, bottomRightRadiusOption;

    /**
     * Each option row is an included copy of a shared layout with the same child ids, so
     * findViewById is called on the row rather than the root to reach that row's own icon, title
     * and control. This constructor sets no identifier on the model, while saveInstalledAppInfo
     * and manageSettingsVisibility both read it, which is why updateModel is the call that readies
     * the model.
     */
    public Andro_RoundSettingsHelper(View rootOptionsView, Andro_SettingsFragment.OnFragmentInteractionListener listener) {
        androIsCornerInfo = new Andro_IsCornerInfo();
        this.rootOptionsView = rootOptionsView;
        this.context = this.rootOptionsView.getContext();
        this.listener = listener;

        // The category headers share one header layout, so each header's title and description is
        // filled in separately; only the mode header's text views are kept as fields, because
        // updateModel toggles them.
        modeCategory = rootOptionsView.findViewById(R.id.category_mode_root);
        titleModeCategory = modeCategory.findViewById(R.id.options_category_title);
        titleModeCategory.setText(context.getString(R.string.settings_category_mode_title));
        descriptionModeCategory = modeCategory.findViewById(R.id.options_category_description);
        descriptionModeCategory.setText(context.getString(R.string.settings_category_mode_description));

        statusCategory = rootOptionsView.findViewById(R.id.category_status_root);
        TextView titleStatusCategory = statusCategory.findViewById(R.id.options_category_title);
        titleStatusCategory.setText(context.getString(R.string.settings_category_status_title));
        TextView descriptionStatusCategory = statusCategory.findViewById(R.id.options_category_description);
        descriptionStatusCategory.setText(context.getString(R.string.settings_category_status_description));

        cornersCategory = rootOptionsView.findViewById(R.id.category_corners_root);
        TextView titleCornersCategory = cornersCategory.findViewById(R.id.options_category_title);
        titleCornersCategory.setText(context.getString(R.string.settings_category_corners_title));
        TextView descriptionCornersCategory = cornersCategory.findViewById(R.id.options_category_description);
        descriptionCornersCategory.setText(context.getString(R.string.settings_category_corners_description));

        colorCategory = rootOptionsView.findViewById(R.id.category_color);
        TextView titleColorCategory = colorCategory.findViewById(R.id.options_category_title);
        titleColorCategory.setText(context.getString(R.string.settings_category_color_title));
        TextView descriptionColorCategory = colorCategory.findViewById(R.id.options_category_description);
        descriptionColorCategory.setText(context.getString(R.string.settings_category_color_description));

        modeOption = rootOptionsView.findViewById(R.id.option_mode);
        ImageView modeOptionIcon = modeOption.findViewById(R.id.boolean_option_icon);
        modeOptionIcon.setImageResource(R.drawable.rc_adjust);
        TextView modeOptionTitle = modeOption.findViewById(R.id.boolean_option_title);
        modeOptionTitle.setText(context.getText(R.string.setting_mode));
        modeOptionSwitch = modeOption.findViewById(R.id.boolean_option_switch);

        statusOption = rootOptionsView.findViewById(R.id.option_status);
        ImageView statusOptionIcon = statusOption.findViewById(R.id.boolean_option_icon);
        statusOptionIcon.setImageResource(R.drawable.rc_enabl_setting);
        TextView statusOptionTitle = statusOption.findViewById(R.id.boolean_option_title);
        statusOptionTitle.setText(R.string.setting_status);
        statusOptionSwitch = statusOption.findViewById(R.id.boolean_option_switch);

        colorOption = rootOptionsView.findViewById(R.id.option_color);
        ImageView colorOptionIcon = colorOption.findViewById(R.id.color_option_icon);
        colorOptionIcon.setImageResource(R.drawable.rc_palette);
        TextView colorOptionTitle = colorOption.findViewById(R.id.color_option_title);
        colorOptionTitle.setText(R.string.setting_color);
        ImageView colorOptionButton = colorOption.findViewById(R.id.color_option_button);
        // The cast requires the button's drawable to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        colorOptionButtonDrawable = (GradientDrawable) colorOptionButton.getDrawable();
        // The picker is built once and reused for every click. Its initial color is fixed at blue,
        // and the positive button alone is wired, to ColorPickConfirmListener.
        final AlertDialog colorPickerDialog = ColorPickerDialogBuilder.with(context)
                .setTitle(R.string.color_picker_title)
                .initialColor(Color.BLUE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .setPositiveButton(R.string.color_picker_positive_button, new ColorPickConfirmListener()).build();

        // Each corner has an enable row built from the boolean option layout and a radius row
        // built from the radius layout; the four corners differ only in icon, title string and the
        // model fields their listeners touch.
        topLeftEnabledOption = rootOptionsView.findViewById(R.id.option_top_left_enabled);
        ImageView topLeftEnabledOptionIcon = topLeftEnabledOption.findViewById(R.id.boolean_option_icon);
        topLeftEnabledOptionIcon.setImageResource(R.drawable.rc_tlc_setting);
        TextView topLeftEnabledOptionTitle = topLeftEnabledOption.findViewById(R.id.boolean_option_title);
        topLeftEnabledOptionTitle.setText(R.string.setting_top_left_corner_title);
        topLeftEnableOptionSwitch = topLeftEnabledOption.findViewById(R.id.boolean_option_switch);

        topLeftRadiusOption = rootOptionsView.findViewById(R.id.option_top_left_radius);
        ImageView topLeftRadiusOptionIcon = topLeftRadiusOption.findViewById(R.id.radius_option_icon);
        topLeftRadiusOptionIcon.setImageResource(R.drawable.radius_setting);
        topLeftRadiusOptionTitle = topLeftRadiusOption.findViewById(R.id.radius_option_title);
        topLeftRadiusOptionTitle.setText(R.string.setting_radius);
        topLeftRadiusOptionSeekBar = topLeftRadiusOption.findViewById(R.id.radius_option_seekbar);

        topRightEnabledOption = rootOptionsView.findViewById(R.id.option_top_right_enabled);
        ImageView topRightEnabledOptionIcon = topRightEnabledOption.findViewById(R.id.boolean_option_icon);
        topRightEnabledOptionIcon.setImageResource(R.drawable.rc_trc_setting);
        TextView topRightEnabledOptionTitle = topRightEnabledOption.findViewById(R.id.boolean_option_title);
        topRightEnabledOptionTitle.setText(R.string.setting_top_right_corner_title);
        topRightEnableOptionSwitch = topRightEnabledOption.findViewById(R.id.boolean_option_switch);

        topRightRadiusOption = rootOptionsView.findViewById(R.id.option_top_right_radius);
        ImageView topRightRadiusOptionIcon = topRightRadiusOption.findViewById(R.id.radius_option_icon);
        topRightRadiusOptionIcon.setImageResource(R.drawable.radius_setting);
        topRightRadiusOptionTitle = topRightRadiusOption.findViewById(R.id.radius_option_title);
        topRightRadiusOptionTitle.setText(R.string.setting_radius);
        topRightRadiusOptionSeekBar = topRightRadiusOption.findViewById(R.id.radius_option_seekbar);

        bottomLeftEnabledOption = rootOptionsView.findViewById(R.id.option_bottom_left_enabled);
        ImageView bottomLeftEnabledOptionIcon = bottomLeftEnabledOption.findViewById(R.id.boolean_option_icon);
        bottomLeftEnabledOptionIcon.setImageResource(R.drawable.rc_btmlft_corner_setting);
        TextView bottomLeftEnabledOptionTitle = bottomLeftEnabledOption.findViewById(R.id.boolean_option_title);
        bottomLeftEnabledOptionTitle.setText(R.string.setting_bottom_left_corner_title);
        bottomLeftEnableOptionSwitch = bottomLeftEnabledOption.findViewById(R.id.boolean_option_switch);

        bottomLeftRadiusOption = rootOptionsView.findViewById(R.id.option_bottom_left_radius);
        ImageView bottomLeftRadiusOptionIcon = bottomLeftRadiusOption.findViewById(R.id.radius_option_icon);
        bottomLeftRadiusOptionIcon.setImageResource(R.drawable.radius_setting);
        bottomLeftRadiusOptionTitle = bottomLeftRadiusOption.findViewById(R.id.radius_option_title);
        bottomLeftRadiusOptionTitle.setText(R.string.setting_radius);
        bottomLeftRadiusOptionSeekBar = bottomLeftRadiusOption.findViewById(R.id.radius_option_seekbar);

        bottomRightEnabledOption = rootOptionsView.findViewById(R.id.option_bottom_right_enabled);
        ImageView bottomRightEnabledOptionIcon = bottomRightEnabledOption.findViewById(R.id.boolean_option_icon);
        bottomRightEnabledOptionIcon.setImageResource(R.drawable.rc_btm_right_cornr_stng);
        TextView bottomRightEnabledOptionTitle = bottomRightEnabledOption.findViewById(R.id.boolean_option_title);
        bottomRightEnabledOptionTitle.setText(R.string.setting_bottom_right_corner_title);
        bottomRightEnableOptionSwitch = bottomRightEnabledOption.findViewById(R.id.boolean_option_switch);

        bottomRightRadiusOption = rootOptionsView.findViewById(R.id.option_bottom_right_radius);
        ImageView bottomRightRadiusOptionIcon = bottomRightRadiusOption.findViewById(R.id.radius_option_icon);
        bottomRightRadiusOptionIcon.setImageResource(R.drawable.radius_setting);
        bottomRightRadiusOptionTitle = bottomRightRadiusOption.findViewById(R.id.radius_option_title);
        bottomRightRadiusOptionTitle.setText(R.string.setting_radius);
        bottomRightRadiusOptionSeekBar = bottomRightRadiusOption.findViewById(R.id.radius_option_seekbar);

        // Listeners are attached after all widgets are found so that each one can reach the fields
        // it updates.
        modeOptionSwitch.setOnCheckedChangeListener(new ModeSwitchListener());

        statusOptionSwitch.setOnCheckedChangeListener(new StatusSwitchListener());

        // Clicking the swatch reopens the same prebuilt dialog; the model changes only if the user
        // confirms a color.
        colorOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPickerDialog.show();
            }
        });

        topLeftEnableOptionSwitch.setOnCheckedChangeListener(new TopLeftEnabledListener());

        topLeftRadiusOptionSeekBar.setOnSeekBarChangeListener(new TopLeftRadiusListener());

        topRightEnableOptionSwitch.setOnCheckedChangeListener(new TopRightEnabledListener());

        topRightRadiusOptionSeekBar.setOnSeekBarChangeListener(new TopRightRadiusListener());

        bottomLeftEnableOptionSwitch.setOnCheckedChangeListener(new BottomLeftEnabledListener());

        // Like the other radius bars, this one ignores programmatic changes (fromUser false), so
        // setProgress in updateModel does not trigger a save. The title is rewritten here only for
        // user drags because updateModel sets it itself.
        bottomLeftRadiusOptionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && androIsCornerInfo.bottomLeftCornerRadius != progress) {
                    androIsCornerInfo.bottomLeftCornerRadius = progress;
                    bottomLeftRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " + progress);
                    saveInstalledAppInfo();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Switch listeners get no fromUser flag, so they rely on the comparison with the model.
        // updateModel swaps in the loaded record before calling setChecked, so this callback sees
        // equal values and skips the save.
        bottomRightEnableOptionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (androIsCornerInfo.bottomRightCornerEnabled != isChecked) {
                    androIsCornerInfo.bottomRightCornerEnabled = isChecked;
                    saveInstalledAppInfo();
                }
            }
        });

        bottomRightRadiusOptionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && androIsCornerInfo.bottomRightCornerRadius != progress) {
                    androIsCornerInfo.bottomRightCornerRadius = progress;
                    bottomRightRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " + progress);
                    saveInstalledAppInfo();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Loads the record for the identifier and reflects it in every widget. The lookup id has to
     * match the _id that saveInstalledAppInfo writes, which is identifier.hashCode() widened to
     * long; for example, "abc" gives 96354 in both places. The general identifier hides the mode
     * row because manageSettingsVisibility shows the status and corner options for the general
     * record regardless of the custom flag.
     */
    public void updateModel(final String identifier) {
        // Set at once, so that a listener firing before the load completes saves under the new
        // identifier's id.
        this.androIsCornerInfo.identifier = identifier;
        // Stored records are keyed by the hash of their identifier
        final long id = identifier.hashCode();
        if (identifier.equals(Andro_IsCornerInfo.GENERAL_IDENTIFIER)) {
            modeCategory.setVisibility(View.GONE);
            titleModeCategory.setVisibility(View.GONE);
            descriptionModeCategory.setVisibility(View.GONE);
            modeOption.setVisibility(View.GONE);
        } else {
            modeCategory.setVisibility(View.VISIBLE);
            titleModeCategory.setVisibility(View.VISIBLE);
            descriptionModeCategory.setVisibility(View.VISIBLE);
            modeOption.setVisibility(View.VISIBLE);
        }
        // firstOrError turns the repository query into a single result. The first matching record
        // goes to onSuccess. An empty result reaches onError as NoSuchElementException, and so
        // does any query failure.
        Andro_DbRepository.getInstance(rootOptionsView.getContext())
                .get(Andro_IsCornerInfo.class, id)
                .firstOrError()
                .subscribe(new SingleObserver<Andro_IsCornerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Andro_IsCornerInfo isCornerInfo) {
                        // The model is replaced before any widget is set. The switch callbacks
                        // triggered by setChecked then find the values already equal and do not
                        // save, and the setProgress calls arrive with fromUser false.
                        androIsCornerInfo = isCornerInfo;
                        modeOptionSwitch.setChecked(isCornerInfo.isCustom);
                        statusOptionSwitch.setChecked(isCornerInfo.areCornersEnabled);
                        // The swatch is recolored directly because its drawable has no listener to
                        // do it.
                        colorOptionButtonDrawable.setColor(isCornerInfo.color);
                        topLeftEnableOptionSwitch.setChecked(isCornerInfo.topLeftCornerEnabled);
                        topLeftRadiusOptionSeekBar.setProgress(isCornerInfo.topLeftCornerRadius);
                        topLeftRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " +
                                isCornerInfo.topLeftCornerRadius);
                        topRightEnableOptionSwitch.setChecked(isCornerInfo.topRightCornerEnabled);
                        topRightRadiusOptionSeekBar.setProgress(isCornerInfo.topRightCornerRadius);
                        topRightRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " +
                                isCornerInfo.topRightCornerRadius);
                        bottomLeftEnableOptionSwitch.setChecked(isCornerInfo.bottomLeftCornerEnabled);
                        bottomLeftRadiusOptionSeekBar.setProgress(isCornerInfo.bottomLeftCornerRadius);
                        bottomLeftRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " +
                                isCornerInfo.bottomLeftCornerRadius);
                        bottomRightEnableOptionSwitch.setChecked(isCornerInfo.bottomRightCornerEnabled);
                        bottomRightRadiusOptionSeekBar.setProgress(isCornerInfo.bottomRightCornerRadius);
                        bottomRightRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " +
                                isCornerInfo.bottomRightCornerRadius);
                        // Visibility is computed here from the loaded flags because the mode and
                        // status listeners skip manageSettingsVisibility when they see no change.
                        manageSettingsVisibility(isCornerInfo.isCustom, isCornerInfo.areCornersEnabled);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no stored record the model is reset to a new default entry for this
                        // identifier, and the widgets show the same defaults: custom off, corners
                        // on, black, all corners enabled at radius 20. The listeners then see no
                        // change and save nothing.
                        androIsCornerInfo = new Andro_IsCornerInfo();
                        // The new default model needs the identifier, because saveInstalledAppInfo
                        // derives _id from it on the first user change.
                        androIsCornerInfo.identifier = identifier;
                        modeOptionSwitch.setChecked(false);
                        statusOptionSwitch.setChecked(true);
                        colorOptionButtonDrawable.setColor(Color.BLACK);
                        // Built once and reused for all four titles, since every corner gets the
                        // same default radius.
                        String radius = context.getString(R.string.setting_radius) + ": " + Andro_IsCornerInfo.DEFAULT_CORNER_RADIUS;
                        topLeftEnableOptionSwitch.setChecked(true);
                        topLeftRadiusOptionSeekBar.setProgress(Andro_IsCornerInfo.DEFAULT_CORNER_RADIUS);
                        topLeftRadiusOptionTitle.setText(radius);
                        topRightEnableOptionSwitch.setChecked(true);
                        topRightRadiusOptionSeekBar.setProgress(Andro_IsCornerInfo.DEFAULT_CORNER_RADIUS);
                        topRightRadiusOptionTitle.setText(radius);
                        bottomLeftEnableOptionSwitch.setChecked(true);
                        bottomLeftRadiusOptionSeekBar.setProgress(Andro_IsCornerInfo.DEFAULT_CORNER_RADIUS);
                        bottomLeftRadiusOptionTitle.setText(radius);
                        bottomRightEnableOptionSwitch.setChecked(true);
                        bottomRightRadiusOptionSeekBar.setProgress(Andro_IsCornerInfo.DEFAULT_CORNER_RADIUS);
                        bottomRightRadiusOptionTitle.setText(radius);
                        // Matches the mode and status switches set just above, so the visible rows
                        // agree with the defaults on screen.
                        manageSettingsVisibility(false, true);
                    }
                });
    }

    /**
     * Shows option groups on two levels. The status row appears for the general record or a custom
     * one, and the corner and color rows appear only when that level is shown and corners are
     * enabled. For example, a non-general record with isCustom false hides everything below the
     * mode row even with corners enabled, while the general record with corners disabled shows
     * only the status row. The identifier test reads the model field, so the model must already
     * hold the record being shown.
     */
    private void manageSettingsVisibility(boolean isCustom, boolean areCornersEnabled) {
        if (this.androIsCornerInfo.identifier.equals(Andro_IsCornerInfo.GENERAL_IDENTIFIER) || isCustom) {
            statusCategory.setVisibility(View.VISIBLE);
            statusOption.setVisibility(View.VISIBLE);
            if (areCornersEnabled) {
                cornersCategory.setVisibility(View.VISIBLE);
                colorCategory.setVisibility(View.VISIBLE);
                colorOption.setVisibility(View.VISIBLE);
                topLeftEnabledOption.setVisibility(View.VISIBLE);
                topLeftRadiusOption.setVisibility(View.VISIBLE);
                topRightEnabledOption.setVisibility(View.VISIBLE);
                topRightRadiusOption.setVisibility(View.VISIBLE);
                bottomLeftEnabledOption.setVisibility(View.VISIBLE);
                bottomLeftRadiusOption.setVisibility(View.VISIBLE);
                bottomRightEnabledOption.setVisibility(View.VISIBLE);
                bottomRightRadiusOption.setVisibility(View.VISIBLE);
            } else {
                cornersCategory.setVisibility(View.GONE);
                colorCategory.setVisibility(View.GONE);
                colorOption.setVisibility(View.GONE);
                topLeftEnabledOption.setVisibility(View.GONE);
                topLeftRadiusOption.setVisibility(View.GONE);
                topRightEnabledOption.setVisibility(View.GONE);
                topRightRadiusOption.setVisibility(View.GONE);
                bottomLeftEnabledOption.setVisibility(View.GONE);
                bottomLeftRadiusOption.setVisibility(View.GONE);
                bottomRightEnabledOption.setVisibility(View.GONE);
                bottomRightRadiusOption.setVisibility(View.GONE);
            }
        } else {
            statusCategory.setVisibility(View.GONE);
            statusOption.setVisibility(View.GONE);
            cornersCategory.setVisibility(View.GONE);
            colorCategory.setVisibility(View.GONE);
            colorOption.setVisibility(View.GONE);
            topLeftEnabledOption.setVisibility(View.GONE);
            topLeftRadiusOption.setVisibility(View.GONE);
            topRightEnabledOption.setVisibility(View.GONE);
            topRightRadiusOption.setVisibility(View.GONE);
            bottomLeftEnabledOption.setVisibility(View.GONE);
            bottomLeftRadiusOption.setVisibility(View.GONE);
            bottomRightEnabledOption.setVisibility(View.GONE);
            bottomRightRadiusOption.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the confirmed color and then recolors the swatch; the swatch changes even if the save
     * fails, because save errors are ignored.
     */
    class ColorPickConfirmListener implements ColorPickerClickListener {

        @Override
        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            androIsCornerInfo.color = selectedColor;
            saveInstalledAppInfo();
            colorOptionButtonDrawable.setColor(selectedColor);
        }
    }

    /**
     * Turning custom mode on or off changes which rows exist on screen, so after saving this
     * re-runs manageSettingsVisibility with the model's flags; a repeated value does nothing.
     */
    class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (androIsCornerInfo.isCustom != isChecked) {
                androIsCornerInfo.isCustom = isChecked;
                saveInstalledAppInfo();
                manageSettingsVisibility(androIsCornerInfo.isCustom, androIsCornerInfo.areCornersEnabled);
            }
        }
    }

    /**
     * Enabling or disabling corners shows or hides the corner and color rows through
     * manageSettingsVisibility. The comparison guard stops the setChecked calls in updateModel
     * from saving or redrawing.
     */
    class StatusSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (androIsCornerInfo.areCornersEnabled != isChecked) {
                androIsCornerInfo.areCornersEnabled = isChecked;
                saveInstalledAppInfo();
                manageSettingsVisibility(androIsCornerInfo.isCustom, androIsCornerInfo.areCornersEnabled);
            }
        }
    }

    /**
     * The corner enable switches only save and do not change visibility, so a corner's radius row
     * stays visible while that corner is disabled.
     */
    class TopLeftEnabledListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (androIsCornerInfo.topLeftCornerEnabled != isChecked) {
                androIsCornerInfo.topLeftCornerEnabled = isChecked;
                saveInstalledAppInfo();
            }
        }
    }

    /**
     * Saves the radius for user drags only. The title becomes the radius label followed by ": "
     * and the progress, so a drag to 35 ends in ": 35".
     */
    class TopLeftRadiusListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && androIsCornerInfo.topLeftCornerRadius != progress) {
                androIsCornerInfo.topLeftCornerRadius = progress;
                topLeftRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " + progress);
                saveInstalledAppInfo();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Follows the top-left switch pattern for the top-right corner: it saves only when the checked
     * state differs from the model.
     */
    class TopRightEnabledListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (androIsCornerInfo.topRightCornerEnabled != isChecked) {
                androIsCornerInfo.topRightCornerEnabled = isChecked;
                saveInstalledAppInfo();
            }
        }
    }

    /**
     * Follows the top-left radius pattern for the top-right corner, using the same fromUser and
     * value guards.
     */
    class TopRightRadiusListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && androIsCornerInfo.topRightCornerRadius != progress) {
                androIsCornerInfo.topRightCornerRadius = progress;
                topRightRadiusOptionTitle.setText(context.getString(R.string.setting_radius) + ": " + progress);
                saveInstalledAppInfo();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Follows the same guarded pattern for the bottom-left corner; the bottom-right switch uses an
     * anonymous listener with identical logic.
     */
    class BottomLeftEnabledListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (androIsCornerInfo.bottomLeftCornerEnabled != isChecked) {
                androIsCornerInfo.bottomLeftCornerEnabled = isChecked;
                saveInstalledAppInfo();
            }
        }
    }

    /**
     * Writes the whole model, not just the changed field, so every listener shares this one path.
     * _id is recomputed from the identifier on each call, so the stored key equals the id that
     * updateModel queries, even for a freshly created default model. The listener is notified only
     * in onSuccess; a failed put is dropped and the widgets keep showing the unsaved value.
     */
    private void saveInstalledAppInfo() {
        androIsCornerInfo._id = androIsCornerInfo.identifier.hashCode();
        Andro_DbRepository.getInstance(rootOptionsView.getContext())
                .put(androIsCornerInfo)
                .subscribe(new SingleObserver<Andro_IsCornerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Andro_IsCornerInfo managedAppInfo) {
                        listener.onModifiedRoundableSettings();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Returns the live model object held in the field. updateModel replaces that field, so a
     * reference taken earlier no longer follows the screen after the next load.
     */
    public Andro_IsCornerInfo getAndroIsCornerInfo() {
        return androIsCornerInfo;
    }
}
