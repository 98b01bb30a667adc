/*
 * Builds texts that recommend an article or a basket by loading template strings from Android
 * resources and filling their {{token}} placeholders. The two article methods share one token map
 * of detail URL, article name and article number. The basket email uses a readable "quantity x
 * name" list and a brief "number;quantity" list. Every compose method sends its template through
 * replaceTokens, which builds one regular expression from the map's keys. init must run before any
 * compose call, since each of them reads _context.
 */
package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Product(path = "commerce", productId = MessageComposer.class)
public class DefaultMessageComposer implements MessageComposer {

    protected App _app;
    /**
     * Assigned only in init; until then every compose method would fail on the null context.
     */
    protected Context _context;

    @Override
    public Email composeArticleRecommendationEmail(Article article, ArticleDetail detail) {
        String subject = _context.getString(R.string.recommend_article_email_subject);
        String emailBody = _context.getString(R.string.recommend_article_email_body);
        // The same token map as the SMS variant, so email and SMS templates can use the same three
        // placeholders.
        emailBody = replaceTokens(emailBody, createTokens(article, detail));
        return new Email(subject, emailBody);
    }

    @Override
    public String composeArticleRecommendationSMS(Article article, ArticleDetail detail) {
        String smsBody =_context.getString(R.string.recommend_article_sms_body);
        smsBody = replaceTokens(smsBody, createTokens(article, detail));
        return smsBody;
    }

    @NonNull
    private Map<String, String> createTokens(Article article, ArticleDetail detail) {
        Map<String, String> tokens = new HashMap<>();

        // Keys are the exact text between the braces in the templates, e.g. {{article.name}}
        // becomes the article's name.
        tokens.put("articleDetail.articleURL", detail.getUrl());
        tokens.put("article.name", article.getName());
        tokens.put("article.number", article.getNumber());
        return tokens;
    }

    @Override
    public Email composeBasketEmail(Basket basket) {
        Map<String, String> tokens = new HashMap<>();
        // Both descriptions are computed up front, even if the template uses only one of them.
        tokens.put("basket.description", getBasketDescription(basket));
        tokens.put("basket.briefDescription", getBriefBasketDescription(basket));

        String emailBody = _context.getString(R.string.recommend_basket_email_body);
        emailBody = replaceTokens(emailBody, tokens);

        String subject = _context.getString(R.string.recommend_basket_email_subject);

        return new Email(subject, emailBody);
    }

    @Override
    public void init(Context context) {
        _app = App.getInstance();
        _context = context;
    }
    
    /**
     * Lists only StandardArticlePosition entries with a non-null article, one per line; other
     * positions are skipped and an empty basket gives "". For example, quantity 2 of an article
     * named Tea adds "2 x Tea" and a newline.
     */
    protected String getBasketDescription(Basket basket) {
        StringBuilder basketList = new StringBuilder();
        for (Position position : basket.getPositions()) {
            if (position instanceof StandardArticlePosition) {
                StandardArticlePosition articlePosition = (StandardArticlePosition) position;
                Article article = articlePosition.getArticle();
                if (article != null) {
                    basketList.append(position.getQuantity());
                    basketList.append(" x ");
                    basketList.append(article.getName());
                    basketList.append("\n");
                }
            }
        }

        return basketList.toString();
    }

    /**
     * Gives one "number;quantity" line per standard article position, skipping the same cases as
     * getBasketDescription. For example, number "12 345" with quantity 3 adds "12345;3" and a
     * newline.
     */
    protected String getBriefBasketDescription(Basket basket) {
        StringBuilder basketList = new StringBuilder();
        for (Position position : basket.getPositions()) {
            if (position instanceof StandardArticlePosition) {
                StandardArticlePosition articlePosition = (StandardArticlePosition) position;
                StandardArticle article = articlePosition.getArticle();
                if (article != null) {
                    // Spaces are stripped from the article number so each line holds a compact
                    // number before the semicolon.
                    String articleNumber = article.getNumber().replace(" ", "");
                    basketList.append(articleNumber);
                    basketList.append(";");
                    basketList.append(position.getQuantity());
                    basketList.append("\n");
                }
            }
        }

        return basketList.toString();
    }

    /**
     * Replaces every {{token}} in the text by its value; unknown values become empty.
     */
    private String replaceTokens(String text, Map<String, String> tokens) {

        // Builds an alternation of all keys between escaped double braces; for keys a and b the
        // result is \{\{(a|b)\}\}, and group 1 captures the key that matched.
        StringBuilder regex = new StringBuilder();
        regex.append("\\{\\{(");
        for (String token: tokens.keySet()) {
            regex.append(token);
            regex.append("|");
        }
        // Removes the "|" left after the last key.
        regex.deleteCharAt(regex.length()-1);
        regex.append(")\\}\\}");

        Pattern pattern = Pattern.compile(regex.toString());
        Matcher matcher = pattern.matcher(text);
        // StringBuffer is used because Matcher.appendReplacement and appendTail take one.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String newValue = tokens.get(matcher.group(1));
            if (newValue == null) {
                newValue = "";
            }
            // quoteReplacement keeps "$" and "\" in a value literal; otherwise appendReplacement
            // would read them as group references or escapes.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(newValue));
        }
        // Copies the text after the last match, so a template without tokens comes back unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }

}
