/*
 * Shows calculator history as a list in which each HistoryResult gives a formula line and a result
 * line. Every row except the last shows both lines in small gray text. The last row is styled by
 * the isResult flag set through setData: the formula is large and black while typing, and the
 * result is large and black once computed. Entries with a null formula hide both lines.
 */
package com.melnelin.qcf.mjhz.toolbox.adapter;

import static android.graphics.Color.GRAY;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.toolbox.bean.HistoryResult;

import java.util.ArrayList;

public class CalculatorAdapter extends RecyclerView.Adapter<CalculatorAdapter.ViewHolder> {

    Context context;
    ArrayList<HistoryResult> historyResults;
    /**
     * Chooses how the last row is styled; it stays false until setData passes a value.
     */
    boolean isResult = false;

    public CalculatorAdapter(Context context, ArrayList<HistoryResult> list) {
        this.context = context;
        this.historyResults = new ArrayList<>();
        // The list passed in is kept by reference, so it must not be null, and outside changes to
        // it show up on the next bind.
        this.historyResults = list;
    }

    public void setData(ArrayList<HistoryResult> historyResultList, boolean isResult) {
        historyResults = historyResultList;
        this.isResult = isResult;
        // Refreshes every row, since the styling of the last row depends on isResult.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_calculator, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (historyResults.get(position).getFormula()==null) {
            holder.result.setVisibility(View.GONE);
            holder.formula.setVisibility(View.GONE);
        } else {
            holder.result.setVisibility(View.VISIBLE);
            holder.formula.setVisibility(View.VISIBLE);
            holder.result.setText(historyResults.get(position).getResult());
            holder.formula.setText(historyResults.get(position).getFormula());
            // Every row is reset to the small gray style first, because a recycled holder may
            // still carry the large style of a former last row.
            holder.formula.setTextColor(GRAY);
            holder.result.setTextColor(GRAY);
            holder.formula.setTextSize(20);
            holder.result.setTextSize(20);
            // Only the last row gets the large style, e.g. with 3 entries, only position 2.
            if (position == historyResults.size() - 1) {
                if (!isResult) {
                    // While isResult is false, the result line of the last row is hidden, leaving
                    // only the formula at size 36.
                    holder.result.setVisibility(View.GONE);
                    holder.formula.setTextColor(context.getResources().getColor(R.color.black));
                    holder.result.setTextColor(GRAY);
                    holder.formula.setTextSize(36);
                    holder.result.setTextSize(20);
                } else {
                    holder.formula.setTextColor(GRAY);
                    holder.result.setTextColor(context.getResources().getColor(R.color.black));
                    holder.formula.setTextSize(20);
                    holder.result.setTextSize(36);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return historyResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView formula;
        TextView result;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            formula = itemView.findViewById(R.id.input);
            result = itemView.findViewById(R.id.result);
        }
    }
}
