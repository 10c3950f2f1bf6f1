/*
 * Image view that, while rounded, wraps bitmap images in a RoundDrawable and pushes the corner
 * radius, per-corner flags and requested scale type into it through applyRoundDrawable. The
 * requested scale type is kept in roundScaleType, while the underlying ImageView gets FIT_XY for
 * every type except MATRIX. The with_in_card attribute turns rounding off, and then every setter
 * defers to AppCompatImageView.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.RoundDrawable;
import unnamed.Styleable;

public class RoundImageView extends AppCompatImageView {
	/**
	 * Last loaded resource id, used to skip reloading the same id; the bitmap and drawable setters
	 * reset it to 0 so a later call with the old id reloads.
	 */
	public int imageResId = 0;
	
	public boolean rounded = true;
	
	public ScaleType roundScaleType = ImageView.ScaleType.FIT_CENTER;
	
	public float cornerRadius;
	
	/**
	 * Order: left-top, right-top, left-bottom, right-bottom, as read in the constructor.
	 */
	public boolean[] cornerFlags = new boolean[]{true, true, true, true};
	
	public Drawable roundDrawable;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(
                attrs, Styleable.RoundImageView, defStyle, 0);
        
        // Rounding is on unless with_in_card is true.
        rounded = !a.getBoolean(Styleable.RoundImageView_with_in_card, false) ;
        
        int index = a.getInt(Styleable.RoundImageView_android_scaleType, -1);
        if (index >= 0) {
        	// SCALE_TYPES follows the android:scaleType enum order, so index 3 gives FIT_CENTER.
        	setScaleType(SCALE_TYPES[index]);
        } else {
            // default scale type to FIT_CENTER
            setScaleType(ScaleType.FIT_CENTER);
        }
		
		cornerRadius = a.getDimension(Styleable.RoundImageView_corner_radius, 0);
		
		cornerFlags = new boolean[]{
				a.getBoolean(Styleable.RoundImageView_left_top_corner, true),
				a.getBoolean(Styleable.RoundImageView_right_top_corner, true), 
				a.getBoolean(Styleable.RoundImageView_left_bottom_corner, true),
				a.getBoolean(Styleable.RoundImageView_right_bottom_corner, true)
		}; 
		
	    // Every attribute is read before the TypedArray is recycled.
	    a.recycle();
	    
	    applyRoundDrawable();
	}
	
    public static final ScaleType[] SCALE_TYPES = {
        ScaleType.MATRIX,
        ScaleType.FIT_XY,
        ScaleType.FIT_START,
        ScaleType.FIT_CENTER,
        ScaleType.FIT_END,
        ScaleType.CENTER,
        ScaleType.CENTER_CROP,
        ScaleType.CENTER_INSIDE
    };
	
	/**
	 * Does nothing unless the current drawable is a RoundDrawable; a flags array that is null or
	 * not of length 4 throws after the radius has already been written.
	 */
	public final void applyRoundDrawable(){
		if(roundDrawable != null && roundDrawable instanceof RoundDrawable){
			((RoundDrawable)roundDrawable).cornerRadius = cornerRadius;
			if (cornerFlags == null || cornerFlags.length != 4) {
				throw new IllegalArgumentException("cornerRounded need 4 values");
			}
			((RoundDrawable)roundDrawable).cornerRounded = cornerFlags;
			((RoundDrawable)roundDrawable).scaleType = roundScaleType;
		}
	}
	
    @Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
    	if(rounded){
    		// Passes the drawable that super loaded back through setImageDrawable so it gets
    		// wrapped.
    		setImageDrawable(getDrawable());
    	}
	}

	@Override
    public ScaleType getScaleType() {
		if(rounded){
			// Reports the requested type, not the FIT_XY given to super.
			return roundScaleType;
		}else{
			return super.getScaleType();
		}
    }
    
	@Override
	public void setScaleType(ScaleType scaleType) {
		if(rounded){
			// An unchanged type returns without touching super or the drawable.
			if (roundScaleType != scaleType) {
				roundScaleType = scaleType;

				switch (scaleType) {
				case CENTER:
				case CENTER_CROP:
				case CENTER_INSIDE:
				case FIT_CENTER:
				case FIT_START:
				case FIT_END:
				case FIT_XY:
					// Super draws the drawable stretched to the view, and the requested type
					// reaches the RoundDrawable through applyRoundDrawable.
					super.setScaleType(ScaleType.FIT_XY);
					break;
				case MATRIX:
				default:
					super.setScaleType(scaleType);
					break;
				}

				
				applyRoundDrawable();
			}
		}else{
			super.setScaleType(scaleType);
		}
	}
    
	@Override
	public void setImageResource(int resId) {
		if (rounded) {
			if (imageResId != resId) {
				imageResId = resId;
				Resources resources = getResources();
				Drawable d = null;

				if (resources != null) {
					if (imageResId != 0) {
						try {
							d = resources.getDrawable(imageResId);
						} catch (Resources.NotFoundException e) {
							// A missing resource resets the id and leaves d null, so the view is
							// cleared.
							imageResId = 0;
						}
					}
					
					// Only a BitmapDrawable with a non-null bitmap is wrapped; any other drawable
					// is kept as it is.
					if (d != null && !(d instanceof RoundDrawable)
							&& d instanceof BitmapDrawable) {
						Bitmap b = ((BitmapDrawable) d).getBitmap();
						if (b != null) {
							d = new RoundDrawable(b);
						}
					}
				}

				roundDrawable = d;
				super.setImageDrawable(roundDrawable);

				// When the drawable is not a RoundDrawable, this call is a no-op.
				applyRoundDrawable();
			}
		} else {
			super.setImageResource(resId);
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		if(rounded){
			imageResId = 0;
			// A null bitmap clears the image.
			roundDrawable = bm != null ? new RoundDrawable(bm) : null;
			super.setImageDrawable(roundDrawable);
			applyRoundDrawable();
		}else{
			super.setImageBitmap(bm);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if(rounded){
			imageResId = 0;
			
			Drawable d = drawable;
			
			if(d != null && !(d instanceof RoundDrawable) && d instanceof BitmapDrawable){
				Bitmap b = ((BitmapDrawable)d).getBitmap();
				if (b != null) {
					d = new RoundDrawable(b);
				}
			}
			
			roundDrawable = d;
			
			// Tests the original drawable, so its color filter carries over to the wrapper; a null
			// drawable skips this.
			if(drawable instanceof BitmapDrawable){
				roundDrawable.setColorFilter(((BitmapDrawable)drawable).getColorFilter());
			}
			
			super.setImageDrawable(roundDrawable);
			
			applyRoundDrawable();
		}else{
			super.setImageDrawable(drawable);
		}
	}
}
