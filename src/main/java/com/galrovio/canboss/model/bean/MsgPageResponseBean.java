package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One page of the message list: pages is the page count, result the page's messages.
 */
public class MsgPageResponseBean {

    private int pages;
    private List<ResultBean> result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One message. sourceType names the kind of document and sourceObjectId its id; for types 2
     * and 6 the title carries a second id as digits, so content holds the text to show.
     * processed is false while the message still counts as unread.
     */
    public static class ResultBean {

        private long id;
        private int sourceType;
        private long sourceObjectId;
        private String title;
        private String content;
        private long storeId;
        private String storeName;
        private String createdDate;
        private boolean processed;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public long getSourceObjectId() {
            return sourceObjectId;
        }

        public void setSourceObjectId(long sourceObjectId) {
            this.sourceObjectId = sourceObjectId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public boolean isProcessed() {
            return processed;
        }

        public void setProcessed(boolean processed) {
            this.processed = processed;
        }
    }
}
