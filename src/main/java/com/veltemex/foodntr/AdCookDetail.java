/*
 * Adapter that lists one food's nutrient entries as name/value rows and lets the user edit or
 * restore each entry from a long-press menu. getView binds each Detail to a recycled row and
 * attaches a listener that opens a two-item dialog. Modify asks for a number, puts it into the
 * Detail for display and stores a packed value through UtDbase.updateNameWithValue. Reset restores
 * the Detail and writes its original value back to the database. The Detail list is changed in
 * place, and notifyDataSetChanged redraws the rows after each change.
 */
package com.veltemex.foodntr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class AdCookDetail extends BaseAdapter {

    /**
     * Needed as an Activity rather than a plain Context because the modify dialog inflates its
     * layout with getLayoutInflater.
     */
    private final Activity context;
    /**
     * Names the food whose database row is updated; it is matched against the suggest_text_1
     * column.
     */
    private final String   foodName;
    /**
     * Stored as passed, so edits made here are seen by whoever built the list.
     */
    private final List<Detail> details;

    public AdCookDetail(Activity context, String aFoodName, List<Detail> aDetails) {
        this.context = context;
        this.foodName = aFoodName;
        this.details = aDetails;
    }

    public int getCount() {
        return details.size();
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returns the position itself rather than the Detail at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // Rows are inflated once and then recycled, and the ViewHolder kept in the tag saves
        // repeated findViewById lookups.
        if (convertView == null) {
            vh = new ViewHolder();

            LayoutInflater li = LayoutInflater.from(context);
            // With a null root, the layout parameters on the row layout's root element are not
            // applied.
            convertView = li.inflate(R.layout.adapter_row_view_cookdetail, null);
            vh.name = convertView.findViewById(R.id.name);
            vh.percent = convertView.findViewById(R.id.percent);
            vh.container = convertView.findViewById(R.id.rl_container);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Kept in a final local so the dialog listeners can still name the column after getView
        // returns.
        final String colName = details.get(position).getName();
        vh.name.setText(colName);
        vh.percent.setText(details.get(position).getValue());

        // Set on every bind, not only on inflation, because a recycled row must act on its new
        // position.
        vh.container.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Item 0 is modify and item 1 is reset, matching the which checks below.
                builder.setItems(new CharSequence[] {context.getString(R.string.modify),
                        context.getString(R.string.reset) }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            LayoutInflater inflater = context.getLayoutInflater();
                            final View view = inflater.inflate(R.layout.dialog_update_cal, null);
                            EditText et = view.findViewById(R.id.et_value);
                            // A stored "0" leaves the field empty, so the user starts from a blank
                            // entry instead of deleting the zero.
                            if (!"0".equals(details.get(position).getValue())) {
                                et.setText(details.get(position).getValue());
                            }
                            String title = context.getString(R.string.title_format, details.get(position).getName());
                            final Dialog alertDialog = new AlertDialog.Builder(context).setView(view).setTitle(title).create();

                            view.findViewById(R.id.button_ok_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(et.getText())) {
                                        int value;
                                        try {
                                            value = Integer.parseInt(et.getText().toString());
                                        } catch (NumberFormatException e) {
                                            // Too many digits for an int: the same limit message.
                                            Toast.makeText(context, context.getString(R.string.modify_reminds_format,
                                                    et.getText(), CalConverter.MAX_VAL), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Entries at or above CalConverter.MAX_VAL are refused
                                        // with the limit message, and the dialog stays open.
                                        if (value < CalConverter.MAX_VAL) {
                                            // The old stored value is converted, multiplied by
                                            // BASE_MOD, and the new entry is added to it. If the
                                            // old value converts to 3 and the entry is 50, the
                                            // database gets 3 * BASE_MOD + 50, while the row shows
                                            // only 50.
                                            int newValue = CalConverter.Companion.convert2Int(
                                                    details.get(position).getValue())
                                                    * CalConverter.BASE_MOD + value;
                                            // The Detail is updated before notifyDataSetChanged so
                                            // that the redraw already shows the new text.
                                            details.get(position).setValue(value + "");
                                            notifyDataSetChanged();
                                            UtDbase.updateNameWithValue(context, foodName, colName, String.valueOf(newValue));
                                            Toast.makeText(context, R.string.modify_succeed, Toast.LENGTH_SHORT).show();
                                            // Dismissed only after a successful store, so invalid
                                            // input can be corrected without reopening the dialog.
                                            alertDialog.dismiss();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.modify_reminds_format,
                                                    value, CalConverter.MAX_VAL), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Empty input only shows a reminder and keeps the dialog
                                        // open.
                                        Toast.makeText(context, R.string.input_number_remind, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            view.findViewById(R.id.button_cancel_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else if (which == 1) {
                            // The Detail is reset for display, and the database cell receives the
                            // Detail's original value.
                            details.get(position).reset();
                            notifyDataSetChanged();
                            UtDbase.updateNameWithValue(context, foodName, colName, details.get(position).getOriginalValue());
                            Toast.makeText(context, R.string.reset_succeed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setTitle(context.getString(R.string.title_format, details.get(position).getName()));
                builder.create().show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        return convertView;
    }

    /**
     * Caches the three views of one row and is stored in that row's tag.
     */
    static public class ViewHolder {
        public TextView name;
        public TextView percent;
        public RelativeLayout container;
    }
}
