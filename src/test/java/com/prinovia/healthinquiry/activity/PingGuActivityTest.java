package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingGuActivityTest {

	@Test
	public void theSelfAssessmentPageLoadsTheAccountsReport() throws Exception {
		MainActivity main = StandIn.signIn();
		main.findViewById(R.id.main_pinggu).performClick();
		PingGuActivity pingGu = StandIn.next(main, PingGuActivity.class);
		final WebView webview = (WebView) pingGu.findViewById(R.id.webview);
		StandIn.waitFor(() -> shadowOf(webview).getLastLoadedUrl() != null);
		String url = shadowOf(webview).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StandIn.BASE + "/report/"));
		String page = StandIn.fetch(url, null);
		assertTrue(page, page.contains(StandIn.USER) && page.contains(StandIn.TEL));
	}
}
