/*
 * Vertical accordion built from an adapter. reloadView adds, for each section i, a clickable title
 * view at child index 2i and its content view at 2i+1, and only the active section's content is
 * visible, filling the height left over. A tap on a title, or setActiveSection, goes to
 * activateSection. That method hides the old content, shows the new one, can animate the headers
 * in between and both contents, then stores the new index and tells the listener. setAdapter must
 * run before a section is activated, since the child views come from reloadView.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AccordionListView extends LinearLayout implements View.OnClickListener
{
	public interface AccordionSectionChangedListener
	{
		public void onAccordionSectionChanged(int newActivePosition);
	}

	private static final boolean LOG_DEBUG = false;

	/**
	 * Index of the section whose content is visible; it starts at 0, so the first section is open
	 * after the first load.
	 */
	private int _activePosition;
	private AccordionAdapter _adapter;
	private AccordionSectionChangedListener _sectionChangedListener;

	public AccordionListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public AccordionListView(Context context)
	{
		super(context);
		init();
	}

	@Override
	public void onClick(View v)
	{
		// The tag is the section index stored by reloadView.
		int position = (Integer) v.getTag();

		activateSection(position, true);
	}

	public int getActiveSection()
	{
		return _activePosition;
	}

	public AccordionAdapter getAdapter()
	{
		return _adapter;
	}

	public AccordionSectionChangedListener getSectionChangedListener()
	{
		return _sectionChangedListener;
	}

	public void setActiveSection(int position, boolean animate)
	{
		activateSection(position, animate);
	}

	public void setAdapter(AccordionAdapter adapter)
	{
		_adapter = adapter;

		reloadView();
	}

	public void setSectionChangedListener(AccordionSectionChangedListener listener)
	{
		_sectionChangedListener = listener;
	}

	protected void activateSection(int position, boolean animate)
	{
		// Activating the section that is already open does nothing, not even a listener call.
		if (position != _activePosition)
		{
			View oldContent = getContentView(_activePosition);
			View newContent = getContentView(position);
			View oldHeader = getTitleView(_activePosition);
			View newHeader = getTitleView(position);
			Animation outAnim = null;
			Animation inAnim = null;

			if (animate)
			{
				// Set animation for other sections.
				if (position > _activePosition)
				{

					// Distance the headers in between must drop back from. With header height 50,
					// old section 0 at top 0 and new section 2 at top 400, delta is 400 - 0 - 2*50
					// = 300, the height of the old content. The headers start drawn that far down
					// and slide up into place.
					float delta = newHeader.getTop() - oldHeader.getTop() -
							(position - _activePosition) * oldHeader.getHeight();

					Animation moveUp = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.ABSOLUTE, delta,
							Animation.ABSOLUTE, 0.0f);
					moveUp.setDuration(300);

					for (int i = _activePosition + 1; i <= position; i++)
					{
						View view = getTitleView(i);
						view.setAnimation(moveUp);
					}
					moveUp.start();

					// Animate section.
					inAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 1.0f);
					inAnim.setDuration(300);

					outAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					outAnim.setDuration(300);
				}
				else
				{
					float maxY;
					// The lower edge of the open content is the next header's top, or this view's
					// height when the open section is the last one.
					if (_activePosition < _adapter.getCount() - 1)
					{
						maxY = getTitleView(_activePosition + 1).getTop();
					}
					else
					{
						maxY = getHeight();
					}

					// Negative offset. For new section 0, old section 2, header height 50 and next
					// header top 450, delta is -(450 - 50 - 2*50) = -300, so the headers start 300
					// pixels higher and slide down.
					float delta = -(maxY - newHeader.getBottom() -
							(_activePosition - position) * oldHeader.getHeight());

					Animation moveDown = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.ABSOLUTE, delta,
							Animation.ABSOLUTE, 0.0f);
					moveDown.setDuration(300);

					for (int i = position + 1; i <= _activePosition; i++)
					{
						View view = getTitleView(i);
						view.setAnimation(moveDown);
					}
					moveDown.start();

					// Animate section.
					inAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					inAnim.setDuration(300);

					outAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 1.0f);
					outAnim.setDuration(300);
				}
			}

			oldHeader.setSelected(false);
			newHeader.setSelected(true);
			if (animate)
			{
				oldContent.startAnimation(outAnim);
			}
			oldContent.setVisibility(View.GONE);
			newContent.setVisibility(View.VISIBLE);
			if (animate)
			{
				newContent.startAnimation(inAnim);
			}

			_activePosition = position;

			if (_sectionChangedListener != null)
			{
				_sectionChangedListener.onAccordionSectionChanged(_activePosition);
			}
		}
	}

	protected View getContentView(int position)
	{
		return getChildAt(position * 2 + 1);
	}

	protected View getTitleView(int position)
	{
		return getChildAt(position * 2);
	}

	protected void init()
	{
		setOrientation(VERTICAL);
	}

	protected void reloadView()
	{
		removeAllViews();

		int count = _adapter.getCount();
		for (int i = 0; i < count; i++)
		{
			View header = _adapter.getTitleView(i);
			header.setTag(Integer.valueOf(i));
			header.setOnClickListener(this);
			header.setSelected(i == _activePosition);
			addView(header);

			View content = _adapter.getContentView(i);
			// Zero height with weight 1 lets the one visible content take all the height the
			// headers leave; gone contents take none.
			content.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.0f));
			content.setVisibility(i == _activePosition
					? View.VISIBLE : View.GONE);
			addView(content);
		}
	}
}
