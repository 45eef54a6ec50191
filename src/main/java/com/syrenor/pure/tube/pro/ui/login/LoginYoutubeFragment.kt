/*
 * Signs a user in through a WebView page and keeps the resulting session in LoginUtils. Each
 * finished page load is checked, and when the WebView lands on the bare origin URL the origin's
 * cookies are read. The SAPISID value is taken from those cookies, and a long enough cookie string
 * starts a single account lookup. That lookup stores the cookies, name and thumbnail, then sets
 * state to 1, and the observer on state pops this screen.
 */
package com.syrenor.pure.tube.pro.ui.login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.syrenor.pure.tube.pro.databinding.FragmentLoginYoutubeBinding
import com.syrenor.pure.tube.pro.extensions.runOnUiThread
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M
import com.syrenor.pure.tube.pro.util.sendTracking

class LoginYoutubeFragment : Fragment() {

    private var _binding: FragmentLoginYoutubeBinding? = null
    /**
     * Set before the async account lookup starts, so later page loads on this instance never start
     * a second lookup.
     */
    private var checkGettedAuthenAndCookie = false
    private val binding get() = _binding!!
    private var numberCheck = 0
    private lateinit var webView: WebView


    /**
     * 0 while signing in and 1 once the account is stored. It passes the lookup callback's result
     * to navigation.
     */
    private val state = MutableLiveData<Int>(0)


    /**
     * numberCheck only counts calls for the log line.
     */
    private fun checkCookiesYoutube() {
        numberCheck++
        val cookies = CookieManager.getInstance().getCookie("$ORIGIN_YT_M/")
        Log.e("LoginYoutubeFragment", "checkCookiesYoutube: number: $numberCheck")
        if (cookies != null) {
            // The cookie header looks like "a=1; b=2". Splitting on ";" keeps the leading space on
            // each entry, and trailing empty pieces are dropped.
            val arrCookie = cookies.split(";").dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            for (cookie in arrCookie) {
                if (cookie.contains("SAPISID")) {
                    // " SAPISID=abc" splits into [" SAPISID", "abc"], so arr[1] is the value. An
                    // entry with no value throws inside the try, and SAPISIDYT keeps its old
                    // value.
                    val arr = cookie.split("=").dropLastWhile {
                        it.isEmpty()
                    }.toTypedArray()
                    try {
                        LoginUtils.SAPISIDYT = arr[1]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Only the first entry containing the text is used.
                    break
                }
            }
            // A cookie string longer than 100 characters is taken as a signed-in session.
            if (cookies.length > 100 && !checkGettedAuthenAndCookie) {
                checkGettedAuthenAndCookie = true
                LoginUtils.getAccountMusicYT(cookies){ name, thum ->
                    Log.e("LoginYoutubeFragment", "getAccountMusicYT name: $name")
                    Log.e("LoginYoutubeFragment", "getAccountMusicYT thum: $thum")
                    // The LoginUtils fields are written on the UI thread before state changes, so
                    // they are set by the time the screen pops.
                    runOnUiThread {
                        sendTracking("YoutubeLoginSuccess")
                        LoginUtils.COOKIES_YOUTUBE = cookies
                        LoginUtils.nameAccountYT = name
                        LoginUtils.thumAccountYT = thum
                        state.postValue(1)
                    }


                }
            }
        }
    }

    private fun clearCache() {
        webView.clearCache(true)
        webView.clearHistory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sendTracking("YoutubeLoginClick")
        _binding = FragmentLoginYoutubeBinding.inflate(inflater, container, false)
        webView = binding.webView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        // Tied to the view lifecycle, so the pop only happens while the view exists.
        state.observe(viewLifecycleOwner) {
            if (it == 1) {
                findNavController().popBackStack()
            }
        }
        setUpWeb()
    }

    fun setUpWeb() {
        // Cache and history are cleared before the sign-in page loads, but cookies are left alone.
        clearCache()
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("$ORIGIN_YT_M/signin")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.e("LoginYoutubeFragment", "onPageFinished: url: $url")
                // Only the origin root, with or without "?noapp=1", triggers the cookie check.
                // Intermediate sign-in pages are ignored.
                if (url == "$ORIGIN_YT_M/" || url == "$ORIGIN_YT_M/?noapp=1") {
                    checkCookiesYoutube()
                }
            }
        }
    }
}
