/*
 * Displays a list of WheelOption entries in a RecyclerView, one row per option, each showing the
 * option text in its own text and background colours. onCreateViewHolder inflates a row, and
 * OptionViewHolder looks up its label and delete icon once. onBindViewHolder then fills those
 * views and sends clicks to the shared OptionListener with the bound position. The options list is
 * kept by reference and the adapter sends no change notifications itself, so callers that edit the
 * list must notify it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.spin.random.decision.R;

import app.model.WheelOption;
import common.util.ViewUtils;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public List<WheelOption> options;
    public OptionListener listener;
    
    /**
     * The context argument is not stored; only the list and the listener are kept.
     */
    public OptionAdapter(Context context, List<WheelOption> options, OptionListener listener) {
        this.options = options;
        this.listener = listener;
    }
    
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_option, parent, false);
        return new OptionViewHolder(v);
    }
    
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WheelOption option = options.get(position);
        final OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        optionViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDelete(position);
            }
        });
        optionViewHolder.label.setText(option.text);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so textColor and
        // bgColor must already be parseable; the WheelOption setters pad or replace them to
        // seven-character "#" strings before they get here.
        optionViewHolder.label.setTextColor(Color.parseColor(option.textColor));
        ViewUtils.setBackgroundColor(optionViewHolder.label, Color.parseColor(option.bgColor));
        optionViewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        }); //end of setOnClick
    }
    
    
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        if (options != null) return options.size();
        else return 0;
    }
    
    
    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView deleteButton;
        
        public OptionViewHolder(View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.text);
            deleteButton = (ImageView) v.findViewById(R.id.btnDelete);
        }
    }
    
    /**
     * Both callbacks receive the adapter position as it was at bind time; the implementer decides
     * what a delete or click does to the list.
     */
    public interface OptionListener {
        void onItemDelete(int position);
        
        void onItemClick(int position);
    }
    
}
