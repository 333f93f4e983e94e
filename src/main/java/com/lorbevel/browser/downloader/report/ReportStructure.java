/*
 * Builds a Parcelable progress snapshot of one download for display and for passing between
 * Android components. fillFrom copies fields from a DownloadInfo, picks the output type and save
 * path from markers in the URL, and derives per-chunk and overall progress. That progress comes
 * either from finished slices or from per-chunk downloaded sizes read through FileUtils.
 * writeToParcel packs the whole snapshot into a single JSON string, and the Parcel constructor,
 * reached through CREATOR, reads that string back under the same keys, so writer and reader must
 * change together.
 */
package com.lorbevel.browser.downloader.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import download.storage.ChunkInfo;
import download.storage.DownloadInfo;
import download.storage.SliceInfo;

import app.browser.BrowserUtils;

import util.FileUtils;

public class ReportStructure implements Parcelable {

    /**
     * Filled from DownloadInfo.date in fillFrom but not among the keys written to the parcel, so a
     * copy rebuilt from a Parcel keeps it null.
     */
    public Long notificationId;

    /**
     * token holds the DownloadInfo id; slicesDone is the running count of slices in state 5 during
     * the m3u8 progress pass.
     */
    public int token, state, slicesDone;
    public long fileSize, fileSizeApprox, downloadLength;
    public String saveAddress, mainAddress, name, nameOnly, type, speed, url, domain, message;
    public double percent;
    public int chunks;
    public boolean resumable, priority, isConversion;
    /**
     * Gets one whole-number percentage per chunk whose total is positive, so its indexes drift
     * from mChunks whenever a chunk has total 0.
     */
    public List<Integer> chunksPercents;
    public ArrayList<ChunkInfo> mChunks;
    public ArrayList<SliceInfo> slices;

    /**
     * These defaults match the ones the Parcel constructor sets first, so a parcel that fails to
     * parse partway leaves its unread fields at these same values.
     */
    public ReportStructure() {
        this.fileSize = 0;
        this.fileSizeApprox = 0;
        this.type = "";
        this.percent = 0;
        this.speed = "";
        this.chunksPercents = new ArrayList();
        this.downloadLength = 0;
        this.slicesDone = 0;
        this.isConversion = false;
    }

    public static final Creator<ReportStructure> CREATOR = new Creator<ReportStructure>() {
        @Override
        public ReportStructure createFromParcel(Parcel in) {
            return new ReportStructure(in);
        }

        @Override
        public ReportStructure[] newArray(int size) {
            return new ReportStructure[size];
        }
    };

    /**
     * Overwrites this instance from downloadInfo, keeps new lists holding the caller's ChunkInfo
     * and SliceInfo objects, then sets type, saveAddress and percent. downloadLength is never
     * reset here, so each call adds onto what the instance already holds, which is 0 on a freshly
     * built one. The percent fields of the ChunkInfo objects passed in are rewritten.
     */
    public void fillFrom(DownloadInfo downloadInfo, List<ChunkInfo> chunks, ArrayList<SliceInfo> slices) {
        this.token = downloadInfo.id;
        this.name = downloadInfo.name;
        this.nameOnly = BrowserUtils.removeFileExtension(this.name);
        this.state = downloadInfo.state;
        this.resumable = downloadInfo.resumable;
        this.url = downloadInfo.url;
        this.domain = downloadInfo.domain;
        this.fileSize = downloadInfo.size;
        this.chunks = downloadInfo.chunks;
        this.priority = downloadInfo.priority;

        // The new list holds the caller's SliceInfo references, so changes to the objects show
        // through both lists, while adding or removing items does not.
        ArrayList<SliceInfo> sliceInfos = new ArrayList<>();
        for (SliceInfo item : slices) {
            sliceInfos.add(item);
        }
        this.slices = sliceInfos;

        // Same sharing as for slices: resetting percent on mChunks items in the m3u8 pass also
        // clears the very objects later counted through chunks.
        ArrayList<ChunkInfo> chunkInfos = new ArrayList<>();
        for (ChunkInfo item : chunks) {
            chunkInfos.add(item);
        }
        this.mChunks = chunkInfos;

        this.mainAddress = downloadInfo.saveAddress;

        this.message = downloadInfo.message;
        notificationId = downloadInfo.date;

        double percentTemp = 0;
        // Branch order decides the type: a URL containing both m3u8 and _testaudio falls to the
        // aac branch, and the third host check runs only when neither marker is present.
        if (downloadInfo.url.contains("m3u8") && !downloadInfo.url.contains("_testaudio")) {

            isConversion = true;
            this.type = "mp4";

            // The trailing slash is trimmed so exactly one separator is joined: /sdcard/dl/
            // becomes /sdcard/dl, then the base name from BrowserUtils.removeFileExtension and
            // .mp4 are appended.
            String saveDir = downloadInfo.saveAddress;
            if (saveDir.endsWith("/"))
                saveDir = saveDir.substring(0, saveDir.length() - 1);

            this.saveAddress = saveDir + "/" + BrowserUtils.removeFileExtension(downloadInfo.name) + "." + this.type;

        } else if (downloadInfo.url.contains("_testaudio")) {

            if (downloadInfo.url.contains("_testaudio")) isConversion = false;
            this.type = "aac";

            String saveDir = downloadInfo.saveAddress;
            if (saveDir.endsWith("/"))
                saveDir = saveDir.substring(0, saveDir.length() - 1);

            this.saveAddress = saveDir + "/" + BrowserUtils.removeFileExtension(downloadInfo.name) + "." + this.type;

        } else if (downloadInfo.url.contains("fna.fbcdn.net")) {

            isConversion = true;
            this.type = downloadInfo.extension;

            String saveDir = downloadInfo.saveAddress;
            if (saveDir.endsWith("/"))
                saveDir = saveDir.substring(0, saveDir.length() - 1);

            this.saveAddress = saveDir + "/" + BrowserUtils.removeFileExtension(downloadInfo.name) + "." + this.type;

        } else {

            this.type = downloadInfo.extension;

            String saveDir = downloadInfo.saveAddress;
            if (saveDir.endsWith("/"))
                saveDir = saveDir.substring(0, saveDir.length() - 1);
            // Unlike the other branches the name keeps its own extension: /sdcard/dl/ and a.zip
            // give /sdcard/dl/a.zip.
            this.saveAddress = saveDir + "/" + downloadInfo.name;
        }

        // state 4 counts as a completed download
        if(this.type != null && isConversion && this.slices!= null ){

            // percentVal starts from downloadLength as held before this call, or 100 for state 4.
            // The percentTemp set here survives only when the later chain leaves it alone: state
            // not 4, type without m3u8, and fileSize not positive.
            double percentVal = (float) downloadLength;

            if (downloadInfo.state == 4) percentVal = 100;

            percentTemp = percentVal;
            this.fileSizeApprox = this.fileSize;
        }


        if(this.type != null && this.type.contains("aac") && this.slices!= null ) {

            // Same rule as the conversion block; a type that is aac and also a conversion runs
            // both blocks with the same result.
            double percentVal = (float) downloadLength;

            if (downloadInfo.state == 4) percentVal = 100;

            percentTemp = percentVal;
            this.fileSizeApprox = this.fileSize;
        }

        // type can contain m3u8 only through the extension copied in the last two URL branches,
        // since the first two set mp4 or aac. Here progress is counted in finished slices, not
        // bytes.
        if(this.type != null && this.type.contains("m3u8") && this.slices!= null) {

            // Finished downloads skip the per-chunk count and take 100 below.
            if(downloadInfo.state != 4) {

                this.chunksPercents = new ArrayList<Integer>();

                for (ChunkInfo item : mChunks)
                    item.percent = 0;

                // slice state 5 marks a finished slice
                long sliceCnt = 0;
                // Slices are numbered by position from 0, and a chunk owns every index from begin
                // to end inclusive: a chunk with begin 2 and end 4, where slices 2 and 4 are in
                // state 5, ends with percent 2.
                for (SliceInfo slItem : slices){
                    downloadLength += (slItem.state == 5 ? 1 : 0);
                    slicesDone = (int) downloadLength;
                    long sliceId = sliceCnt++;
                    for (ChunkInfo chItem : chunks){
                        if(chItem.end >= sliceId && chItem.begin <= sliceId){
                            chItem.percent += (slItem.state == 5 ? 1 : 0);
                        }
                    }
                }

                // percent*100/total turns the finished-slice count into a share of total, and
                // parseInt over its printed form needs that to print as a whole number. Chunks
                // with total 0 are skipped, so nothing divides by zero.
                for (ChunkInfo i : mChunks) {
                    if (i.total > 0)
                        this.chunksPercents.add(Integer.parseInt(String.valueOf((i.percent * 100) / i.total)));
                }
            }

            // Unless state is 4, percent here is the count of finished slices, not a 0-100 figure:
            // 7 finished slices give 7.0.
            double percentVal = (float) downloadLength;

            if (downloadInfo.state == 4) percentVal = 100;

            percentTemp = percentVal;
            this.fileSizeApprox = this.fileSize;

        } else if (downloadInfo.state != 4) {
            this.chunksPercents = new ArrayList<Integer>();

            for (ChunkInfo item : mChunks) {

                // The value FileUtils returns for this chunk id replaces the chunk's percent and
                // is added to downloadLength, so downloadLength becomes the sum over all chunks.
                item.percent = FileUtils.getChunkDownloadedSize(String.valueOf(item.chunkId));
                downloadLength += item.percent;
                if (item.total > 0)
                    this.chunksPercents.add(Integer.parseInt(String.valueOf((item.percent * 100) / item.total)));
                //store
                for (ChunkInfo i : chunks)
                    if (i.chunkId == item.chunkId)
                        i.percent = item.percent;
            }

            // Float division of summed length by fileSize: 250 of 1000 gives 25.0. With fileSize 0
            // or below, the value from the earlier blocks, or 0, stays.
            if (fileSize > 0)
                percentTemp = ((float) downloadLength / (float) fileSize) * 100;

        } else {
            // A finished download outside the m3u8 path reports its full size and 100 without
            // reading chunk sizes.
            downloadLength = fileSize;
            percentTemp = 100;
        }

        Objects.toString(this.chunksPercents);
        this.percent = percentTemp;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Everything goes into one JSONObject written as a single string; token is stored as a
        // string and read back with optInt, and the flags argument is not used.
        JSONObject object = new JSONObject();
        JSONArray mJSONArrayChunksPercents = new JSONArray();
        JSONArray mJSONArrayChunks = new JSONArray();
        JSONArray mJSONArraySlices = new JSONArray();

        try {
            for (Object item : this.chunksPercents)
                mJSONArrayChunksPercents.put((Integer)item);

            for (SliceInfo item : this.slices)
                mJSONArraySlices.put(item.toJson());

            for (ChunkInfo item : this.mChunks)
                mJSONArrayChunks.put(item.toJson());

            object.put("token", String.valueOf(this.token))
                    .put("name", name)
                    .put("nameOnly", nameOnly)
                    .put("state", state)
                    .put("resumable", resumable)
                    .put("fileSize", fileSize)
                    .put("fileSizeApx", fileSizeApprox)
                    .put("url", url)
                    .put("domain", domain)
                    .put("type", type)
                    .put("speed", speed)
                    .put("chunks", chunks)
                    .put("chunksPercents", mJSONArrayChunksPercents)
                    .put("percent", percent)
                    .put("slices", mJSONArraySlices)
                    .put("mChunks", mJSONArrayChunks)
                    .put("downloadLength", downloadLength)
                    .put("saveAddress", saveAddress)
                    .put("mainAddress", mainAddress)
                    .put("priority", priority)
                    .put("slicesDone", slicesDone)
                    .put("message", message)
                    .put("isConversion", isConversion);
        } catch (JSONException e) {
            // If a put throws, the partly filled object is still written, and the reading
            // constructor then stops at the first key it cannot find.
            e.printStackTrace();
        }

        parcel.writeString(object.toString());
    }

    /**
     * Scalar fields are read in order inside one try, so the first missing or mistyped required
     * key stops reading and leaves the later fields at the defaults set above; optInt keys fall
     * back to 0 instead. chunks and percent are read as strings and parsed back to numbers.
     */
    public ReportStructure(Parcel parcel){

        this.fileSize = 0;
        this.fileSizeApprox = 0;
        this.type = "";
        this.percent = 0;
        this.speed = "";
        this.chunksPercents = new ArrayList<>();
        this.downloadLength = 0;
        this.slicesDone = 0;
        this.isConversion = false;

        if(parcel != null ) {
            try {
                JSONObject jsonObject = new JSONObject(parcel.readString());
                this.token = jsonObject.optInt("token");
                this.name = jsonObject.getString("name");
                this.nameOnly = jsonObject.getString("nameOnly");
                this.state = jsonObject.optInt("state");
                this.resumable = jsonObject.getBoolean("resumable");
                this.fileSize = jsonObject.getLong("fileSize");
                this.fileSizeApprox = jsonObject.getLong("fileSizeApx");
                this.url = jsonObject.getString("url");
                this.domain = jsonObject.isNull("domain") ? null : jsonObject.getString("domain");
                this.speed = jsonObject.getString("speed");
                this.type = jsonObject.getString("type");
                this.chunks = Integer.parseInt(jsonObject.getString("chunks"));
                this.percent = Double.parseDouble(jsonObject.getString("percent"));
                this.domain = jsonObject.isNull("domain") ? null : jsonObject.getString("domain");
                this.downloadLength = jsonObject.getLong("downloadLength");
                this.saveAddress = jsonObject.getString("saveAddress");
                this.mainAddress = jsonObject.getString("mainAddress");
                this.priority = jsonObject.getBoolean("priority");
                this.slicesDone = jsonObject.optInt("slicesDone");
                this.message = jsonObject.isNull("message") ? null : jsonObject.getString("message");
                this.isConversion = jsonObject.getBoolean("isConversion");

                // Each list is parsed in its own try, so a bad array leaves the other two lists
                // intact.
                try {

                    JSONArray mJArrayChunksPercents = jsonObject.getJSONArray("chunksPercents");

                    if(this.chunksPercents != null ) {
                        this.chunksPercents.clear();
                    }else{
                        this.chunksPercents = new ArrayList<>();
                    }

                    for (int i = 0; i < mJArrayChunksPercents.length(); i++) {
                        int temp= Integer.parseInt(mJArrayChunksPercents.get(i).toString());
                        this.chunksPercents.add(temp);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                try {
                    // The list is created before the array is fetched, so a missing slices key
                    // still leaves an empty list rather than null; mChunks below works the same
                    // way.
                    if(this.slices != null ){
                        this.slices.clear();
                    }else{
                        this.slices = new ArrayList<>();
                    }

                    JSONArray mJArraySlices = jsonObject.getJSONArray("slices");
                    for (int i = 0; i < mJArraySlices.length(); i++) {
                        this.slices.add(new SliceInfo(mJArraySlices.getJSONObject(i)));                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                try {
                    if(this.mChunks != null ){
                        this.mChunks.clear();
                    }else{
                        this.mChunks = new ArrayList<>();
                    }

                    JSONArray mJArrayChunks = jsonObject.getJSONArray("mChunks");
                    for (int i = 0; i < mJArrayChunks.length(); i++) {
                        this.mChunks.add(new ChunkInfo(mJArrayChunks.getJSONObject(i)));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
