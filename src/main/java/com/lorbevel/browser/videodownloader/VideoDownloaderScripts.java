package com.lorbevel.browser.videodownloader;

/**
 * The script that a tab runs on each finished page. On the sites whose videos the download button
 * does not offer (Facebook, Instagram, TikTok, Twitter) it puts a download button on each video
 * of the page; a tap hands what the page says of that video to the HtmlViewer bridge
 * (FacebookDownloader.FbJavaScriptInterface). The buttons carry the session nonce as their class,
 * so a page that is finished again gets no second set.
 */
public final class VideoDownloaderScripts {
    private VideoDownloaderScripts() {
    }

    public static String GET_SNIFFING_SCRIPT(String pageUrl, String nonce) {
        String page = pageUrl.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "");
        return "javascript:(function(){\n"
                + "var page='" + page + "', mark='" + nonce + "';\n"
                + "if(typeof HtmlViewer==='undefined'){return;}\n"
                + "var site=/facebook\\.com/.test(page)?'fb':/instagram\\.com/.test(page)?'ig'"
                + ":/tiktok\\.com/.test(page)?'tk':/twitter\\.com/.test(page)?'tw':'';\n"
                + "if(!site){return;}\n"
                + "function files(v){var f=[];if(v.currentSrc||v.src){f.push({url:v.currentSrc||v.src});}\n"
                + " var s=v.querySelectorAll('source');for(var i=0;i<s.length;i++){if(s[i].src){f.push({url:s[i].src});}}return f;}\n"
                + "function state(){var s=document.querySelectorAll('script');for(var i=0;i<s.length;i++){\n"
                + " var t=s[i].textContent;if(t.indexOf('MobileItemList')>=0||t.indexOf('SharingVideoModule')>=0){return t;}}return null;}\n"
                + "function cards(){var r=[],a=document.querySelectorAll('a[href*=\"/video/\"]');for(var i=0;i<a.length;i++){\n"
                + " var img=a[i].querySelector('img');r.push({href:a[i].href,img_src:img?img.src:'',description:img?img.alt:''});}return r;}\n"
                + "function tweet(v){var a=v.closest('article');a=a?a.querySelector('a[href*=\"/status/\"]'):null;\n"
                + " var m=(a?a.href:location.href).match(/status\\/(\\d+)/);return m?m[1]:'';}\n"
                + "function send(v){var item={files:files(v),from:encodeURIComponent(page)},thumb=v.poster?'true':'false';\n"
                + " if(site=='tk'){var j=state();if(j){item.jsonVideoListData=j;}item.href_files=cards();item.picture_default=v.poster||'';\n"
                + "  var c=v.closest('div');var img=c?c.querySelector('img'):null;item.image_description=img?img.alt:'';\n"
                + "  HtmlViewer.onTiktokVideoDownload(JSON.stringify(item),thumb);}\n"
                + " else if(site=='fb'){item.dashManifest='';HtmlViewer.onFacebookVideoDownload(JSON.stringify(item),thumb);}\n"
                + " else if(site=='tw'){HtmlViewer.onTwitterVideoDownload(JSON.stringify(item),thumb,tweet(v));}\n"
                + " else{HtmlViewer.onVideoDownload(JSON.stringify(item),thumb);}}\n"
                + "var vs=document.querySelectorAll('video');\n"
                + "for(var i=0;i<vs.length;i++){(function(v){var p=v.parentNode;if(!p||p.querySelector('.'+mark)){return;}\n"
                + " var b=document.createElement('button');b.className=mark;b.textContent='Download';\n"
                + " b.style.cssText='position:absolute;top:8px;right:8px;z-index:2147483647;';\n"
                + " b.onclick=function(e){e.preventDefault();e.stopPropagation();send(v);};p.appendChild(b);})(vs[i]);}\n"
                + "})()";
    }
}
