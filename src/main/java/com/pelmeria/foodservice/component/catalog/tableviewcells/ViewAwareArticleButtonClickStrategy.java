package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;

/**
 * Clients are able to provide an implementation of this interface in order to tell specific components
 * what to do upon user clicks to article interaction buttons.
 * For example, on certain listings clicks to the 'order' button must lead to a different behavior
 * than clicks to the button on another listing.
 * <p/>
 * A ViewAwareArticleButtonClickStrategy is supposed to receive landscape information of its client,
 * mostly in the form of requiring the correct {@link Context} and root View.
 * As soon as users click an interaction button the actual strategy is likely to fire properly to
 * the client's listing. This might be done by using the provided landscape information.
 */
public interface ViewAwareArticleButtonClickStrategy {
	
	/**
	 * Invoke actual strategy in response to click events.
	 *
	 * @param context               The correct Context instance.
	 * @param rootView              Root view of provider's landscape.
	 * @param article               Article to interact with.
	 * @param associatedOrderedItem Order position to interact with if applicable.
	 */
	void onClick(
			@NonNull Context context,
			@NonNull View rootView,
			@NonNull Article article,
			@Nullable Position associatedOrderedItem
	);
}
