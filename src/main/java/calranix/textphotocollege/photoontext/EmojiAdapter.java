/*
 * Backs the emoji grid. Each cell is a square image a third of the screen wide, showing the
 * drawable at the same index of the array the adapter was given.
 */
package calranix.textphotocollege.photoontext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EmojiAdapter extends BaseAdapter {


    int[] emoji;
    LayoutInflater inflater;
    Context context;
    int width,height;
    public EmojiAdapter(Context c1,int []emoji)
    {
        context=c1;

        this.emoji=emoji;

        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The cell side is a third of the screen width in pixels, using integer division. On a
        // 1080-pixel-wide screen each cell is 360 by 360.
        this.width=c1.getResources().getDisplayMetrics().widthPixels/3;
        this.height=width;


    }
    @Override
    public int getCount() {
        return emoji.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public int getViewTypeCount() {
        // Every position is its own view type, so the grid only hands back a recycled view that
        // was built for that same position. That is why getView sets the image only when it
        // inflates a new view.
        return getCount();
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_gallery_grid_item, null);
            {
                view.setLayoutParams(new AbsListView.LayoutParams(width,height ));
                holder.imageview = view.findViewById(R.id.grid_item);
                holder.imageview.setAdjustViewBounds(true);
                holder.imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.imageview.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                holder.imageview.setImageResource(emoji[i]);
            }
        }
        return view;
    }
    class ViewHolder   {
        ImageView imageview;
    }
}
