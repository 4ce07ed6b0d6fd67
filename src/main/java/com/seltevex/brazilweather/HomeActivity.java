/*
 * Shows a grid of seven thumbnails, each a snapshot of one of MainActivity's seven day layouts,
 * and hides MainActivity's swipe view while the grid is open. Tapping a thumbnail scrolls the
 * swipe view to that day's page, shows it again and finishes this activity; pressing back also
 * shows it again. MainActivity is reached through the singleton parameter manager, so it must
 * already be known to the manager, and its day layouts must be laid out with a nonzero size before
 * the grid draws its cells.
 */
package com.seltevex.brazilweather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class HomeActivity extends Activity implements AdapterView.OnItemClickListener{

	GridView gridView;
    private ISystemParameterManager systemParameterManager;
	/**
	 * Seven placeholder entries, one per grid cell; getView replaces each image with a day
	 * snapshot, so only their count and order matter.
	 */
	private static final Integer[] mThumbIds = {
			
            R.drawable.arrow1,R.drawable.arrow1,R.drawable.arrow1,
            R.drawable.arrow1,R.drawable.arrow1,R.drawable.arrow1,R.drawable.arrow1 };


    public void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.homelayout);
 	   this.systemParameterManager=(ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());

       gridView = (GridView) findViewById(R.id.gridView1);
       gridView.setOnItemClickListener(this);
       gridView.setAdapter(new  CustomGridAdapter(this, mThumbIds));
	   // Hidden while the grid is shown; onItemClick and onBackPressed make it visible again.
	   this.systemParameterManager.getMainActivity().findViewById(R.id.real_view_switcher).setVisibility(View.INVISIBLE);

    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size: first its background, or
     * plain white if it has none, then the view's own content. Bitmap.createBitmap rejects a zero
     * width or height, so the view must already be laid out.
     */
    public Bitmap getBitmapFromView(View view) {
	    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(returnedBitmap);
	    Drawable bgDrawable =view.getBackground();
	    if (bgDrawable!=null) 
	        bgDrawable.draw(canvas);   
	    else 
	        canvas.drawColor(Color.WHITE);   
	    view.draw(canvas);
	    return returnedBitmap;
	}
    
    @Override
    public void onBackPressed() {
       super.onBackPressed();
	   // Restores the swipe view that onCreate hid.
	   this.systemParameterManager.getMainActivity().findViewById(R.id.real_view_switcher).setVisibility(View.VISIBLE);
      
    }
    public class CustomGridAdapter extends BaseAdapter{

        private Activity mContext; 
        public Integer[] mThumbIds;


        // Constructor
        public CustomGridAdapter(HomeActivity homeActivity, 
        		Integer[] mThumbIds){
            this.mContext = homeActivity;
            this.mThumbIds = mThumbIds;
        }


		/**
		 * Fixed at seven, matching the seven cases in getView and the seven entries in mThumbIds.
		 */
		@Override
		public int getCount() {
	        return 7;
		}

		@Override
	    public Object getItem(int position) {
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }

		/**
		 * Builds a new 100 by 120 cell on each call. The arrow image from mThumbIds is at once
		 * replaced by a snapshot of the matching day layout: position 0 takes day1Layout, and so
		 * on up to position 6 with day7Layout.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
	            ImageView imageView = new ImageView(mContext);
	            imageView.setImageResource(mThumbIds[position]);
	            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            imageView.setLayoutParams(new AbsListView.LayoutParams(100, 120));
	            switch (position) {
	            case 0: {
		    		RelativeLayout rl = (RelativeLayout) (systemParameterManager.getMainActivity().
		    				findViewById(R.id.day1Layout));
		            imageView.setImageBitmap(getBitmapFromView(rl));
		            break;
		    		}
	            case 1: {
		    		RelativeLayout rl = (RelativeLayout) (systemParameterManager.getMainActivity().
		    				findViewById(R.id.day2Layout));
		            imageView.setImageBitmap(getBitmapFromView(rl));
		            break;
		    		}
	            case 2: {
		    		RelativeLayout rl = (RelativeLayout) (systemParameterManager.getMainActivity().
		    				findViewById(R.id.day3Layout));
		            imageView.setImageBitmap(getBitmapFromView(rl));
		            break;
		    		}
	            case 3: {
		    		RelativeLayout rl = (RelativeLayout) (systemParameterManager.getMainActivity().
		    				findViewById(R.id.day4Layout));
		            imageView.setImageBitmap(getBitmapFromView(rl));
		            break;
		    		}
	            case 4: {
		    		RelativeLayout rl = (RelativeLayout) (systemParameterManager.getMainActivity().
		    				findViewById(R.id.day5Layout));
		            imageView.setImageBitmap(getBitmapFromView(rl));
		            break;
		    		}
	            case 5: {
		    		RelativeLayout rl = (RelativeLayout) (systemParameterManager.getMainActivity().
		    				findViewById(R.id.day6Layout));
		            imageView.setImageBitmap(getBitmapFromView(rl));
		            break;
		    		}
	            case 6: {
		    		RelativeLayout rl = (RelativeLayout) (systemParameterManager.getMainActivity().
		    				findViewById(R.id.day7Layout));
		            imageView.setImageBitmap(getBitmapFromView(rl));
		            break;
		    		}
	            }
	    		return imageView;
		}
   
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PageControl mPageControl = (PageControl) systemParameterManager.getMainActivity().
				findViewById(R.id.page_control);
        SwipeView mSwipeView = (SwipeView) systemParameterManager.getMainActivity().
        		findViewById(R.id.real_view_switcher);
		// Grid position n maps to swipe page n, so tapping the third thumbnail (position 2) opens
		// the third day's page before the grid finishes.
		mSwipeView.scrollToPage(position);
		mSwipeView.setVisibility(View.VISIBLE);
		finish();
	}
}
