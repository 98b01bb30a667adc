/*
 * Manages the modal navigation stack for popups opened from a paper catalog. handleEvent turns
 * OpenArticleEvent and OpenAvailabilityEvent into intents and pushes them through
 * addViewController. It reports NavigateToPaperCatalogPageEvent as not handled and passes every
 * other event to the base class. The addViewController override makes opening an article that is
 * already on the stack pop back to it instead of pushing a second copy.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Intent;

import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.utils.common.IntentUtil;

/**
 * Contains basic popup handling. Handles OpenArticleEvent, NavigateToPaperCatalogPageEvent
 * and OpenAvailabilityEvent.
 *
 *
 */
public class PaperCatalogPopupNavigationController extends ModalNavigationController {
  private static final String CLASS_NAME = "PaperCatalogPopupNavigationController";
  private static final boolean LOG_DEBUG = false;

  @Override
  public ViewController addViewController(ViewController viewController, Intent intent) {
    // Intents without extras skip the search and are pushed normally by the base class.
    if (intent.getExtras() != null) {

        ViewController controllerOnStack = null;

        // If the extra is missing, articleId is null and, under the equals contract, no stacked
        // article matches it, so a new controller is pushed.
        Ident32 articleId = IntentUtil.getSerializableExtra(intent, "articleId",
                                                            (Ident32)null);
        // index counts every stacked controller, not only article ones, so it is the match's
        // position in _controllerStack. For the stack [list, articleA, availability], opening
        // article A gives index 1.
        int index = 0;
        boolean onStack = false;
        for (ViewController controller : _controllerStack) {
            if (controller instanceof ArticleDetailViewController) {
                ArticleDetailViewController articleController =
                    (ArticleDetailViewController)controller;
                if (articleController.getArticleId().equals(articleId)) {
                    controllerOnStack = articleController;
                    onStack = true;
                    break;
                }
            }

            index++;
        }

        if (onStack) {
            // The views above the match are popped with animation, and then the matching
            // controllers are removed. The loop removes from the end downwards so lower indexes
            // stay valid: with size 3 and index 1, only element 2 is removed.
            _navigationView.popToViewAt(index, true);

            for (int n = (_controllerStack.size() - 1); n > index; n--) {
                _controllerStack.remove(n);
            }

            // The existing controller is returned and the viewController passed in is not added.
            return controllerOnStack;
        }
    }

    return super.addViewController(viewController, intent);
  }

  /**
   * Handle an event and return true if event is handled.
   *
   * @param  event  The event to handle.
   *
   * @return  true, if event is handled, otherwise false.
   */
  @Override
  public boolean handleEvent(Event event) {
    // The first matching branch decides the result; returning true marks the event as consumed
    // here.
    if (event instanceof OpenArticleEvent) {
      return handleOpenArticleDetailEvent((OpenArticleEvent)event);
    } else if (event instanceof NavigateToPaperCatalogPageEvent) {
      return handleNavigateToPdfPageEvent((NavigateToPaperCatalogPageEvent)event);
    } else if (event instanceof OpenAvailabilityEvent) {
      return handleOpenAvailabilityEvent((OpenAvailabilityEvent)event);
    } else {
      return super.handleEvent(event);
    }
  }

  @Override
  public boolean isMultiViewMode() {
    return false;
  }

  /**
   * The articleId extra set here is what addViewController checks when it looks for an existing
   * article controller.
   */
  protected Intent createArticleDetailIntent(Ident32 articleId) {
    Intent intent = new Intent(getActivity(), ArticleDetailViewController.class);
    intent.putExtra("articleId", articleId);
    return intent;
  }

  protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event) {
    Intent intent = createArticleDetailIntent(event.getArticle().getArticleId());
    // Flags the article as opened from a paper catalog for the receiving controller.
    intent.putExtra("fromPaperCatalog", true);
    addViewController(intent);
    return true;
  }

  protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event) {
    Intent intent = new Intent(getActivity(), AvailabilityViewController.class)
                            .addCategory("com.pelmeria.intent.category.VIEW");
    intent.putExtra("stockId", event.getStockId());
    intent.putExtra("trackContext", event.getTrackContext());
    addViewController(intent);
    return true;
  }

  /**
   * Returns false, so this controller reports page navigation as not handled; subclasses can
   * override it.
   */
  protected boolean handleNavigateToPdfPageEvent(NavigateToPaperCatalogPageEvent event) {
    return false;
  }
}
