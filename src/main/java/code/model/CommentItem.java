/*
 * Wraps a Comment and, once at construction, turns it into display-ready values: a short formatted
 * date, the text, and preview or file-style fields for at most the first two attachments. The
 * constructor calls loadData, which sends attachment 0 to parseFirstAttachment and attachment 1 to
 * parseSecondAttachment, then derives two combined flags from the four per-slot flags. Because
 * slot two is parsed after slot one, a sticker in slot two clears flags that slot one already set,
 * while a sticker in slot one cannot stop slot two from setting its own. Getters only read the
 * state built here.
 */
package code.model;

import code.model.attachments.BaseAttachment;
import code.model.attachments.impl.AudioAttach;
import code.model.attachments.impl.DocAttach;
import code.model.attachments.impl.PhotoAttach;
import code.model.attachments.impl.StickerAttach;
import code.model.attachments.impl.VideoAttach;
import code.utils.Tools;
import code.utils.tools.ToolsDate;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Елемент комментрия, обертка комментрия со всеми вспомогательными параметрами
 */
public class CommentItem {

    /**
     * Log tag passed to Tools.logCrash when parsing an attachment throws.
     */
    public static final String TAG="CommentItem";

    /**
     * Source object; returned unchanged by getComment and read only during loadData.
     */
    private Comment comment;
    private String text="";
    private String date="";

    // первое вложение, с превью
    private String attachmentOneWithPreviewSrc="";
    /**
     * Set only for a video in slot one; a video in slot two gets no duration text.
     */
    private String attachmentOneWithPreviewDuration="";
    // второе вложение, с превью
    private String attachmentTwoWithPreviewSrc="";
    // первое вложение, без превью
    private String attachmentOneWithoutPreviewTitle="";
    /**
     * For audio this holds the track title, with the artist in the title field; for a document
     * without preview it holds "Документ " plus the formatted size.
     */
    private String attachmentOneWithoutPreviewSubtitle="";
    // второе вложение, без превью
    private String attachmentTwoWithoutPreviewTitle="";
    private String attachmentTwoWithoutPreviewSubtitle="";
    // расширение файла для вложения
    private String attachmentOneWithoutPreviewExt="";
    /**
     * For audio, the text after the last dot of the URL, e.g. "track.mp3" gives "mp3"; with no
     * dot, lastIndexOf returns -1, so the whole URL is kept. For documents, the document's own
     * extension.
     */
    private String attachmentTwoWithoutPreviewExt="";

    /**
     * Tells an audio row from a document row in the without-preview slot; the document branch sets
     * it back to false.
     */
    private boolean isAudioAttachmentOneWithoutPreview=false;
    private boolean isAudioAttachmentTwoWithoutPreview=false;

    /**
     * True when any of the four per-slot flags is true; computed at the end of loadData.
     */
    private boolean canShowMediaAttachment =false;
    private boolean canShowSectionMediaWithPreview =false;

    /**
     * Set by the parse methods. All start false, so an absent, empty-typed or unknown attachment
     * shows nothing.
     */
    private boolean canShowMediaOneWithPreview =false;
    private boolean canShowMediaTwoWithPreview =false;
    private boolean canShowMediaOneWithoutPreview =false;
    private boolean canShowMediaTwoWithoutPreview =false;


    /**
     * loadData reads the comment at once, so it must not be null.
     */
    public CommentItem(Comment comment){
        this.comment=comment;
        loadData();
    }

    private void loadData(){
        // короткий формат даты
        date = ToolsDate.convertDateLongToString(comment.getDate(), "d MMM в HH:mm", TimeZone.getDefault());
        text = comment.getText();

        // разбираем первые два вложения комментария
        if(comment.getAttachments()!=null && comment.getAttachments().size()>0){
            // An empty type string skips the slot, leaving its fields and flags at their defaults.
            if(!comment.getAttachments().get(0).getType().equals("")){
                parseFirstAttachment(comment.getAttachments().get(0));
            }
        }
        // Must stay after the slot-one parse, because a sticker here clears slot one's flags.
        // Attachments past index 1 are ignored.
        if(comment.getAttachments()!=null && comment.getAttachments().size()>1){
            if(!comment.getAttachments().get(1).getType().equals("")) {
                parseSecondAttachment(comment.getAttachments().get(1));
            }
        }

        // теперь нужно создать объединенный флаг
        canShowSectionMediaWithPreview = (canShowMediaOneWithPreview || canShowMediaTwoWithPreview);
        // Depends on the section flag computed just above. For example, a single audio attachment
        // gives a false section flag but true here.
        canShowMediaAttachment = canShowSectionMediaWithPreview || canShowMediaOneWithoutPreview || canShowMediaTwoWithoutPreview;
    }

    /**
     * Switches on the type string, and a type outside the five cases changes nothing. A cast that
     * does not match the object's class throws; the catch logs it with the type and keeps any
     * fields assigned before the failure.
     */
    private void parseFirstAttachment(BaseAttachment firstAttachment){
        try {
            switch (firstAttachment.getType()) {
                // фото
                case "photo":
                    // Photos show their thumbnail source.
                    this.attachmentOneWithPreviewSrc = ((PhotoAttach) firstAttachment).getSrcThumb();
                    this.canShowMediaOneWithPreview =true;
                    break;
                // видео
                case "video":
                    VideoAttach videoAttach = (VideoAttach) firstAttachment;
                    this.attachmentOneWithPreviewSrc = videoAttach.getSrc();
                    // The duration is divided by 1000 and truncated to int before formatting, e.g.
                    // 125000 becomes 125.
                    int duration = (int)(videoAttach.getDuration() / 1000L);
                    this.attachmentOneWithPreviewDuration = VkVideo.formatVideoDuration(duration);
                    this.canShowMediaOneWithPreview =true;
                    break;
                // аудио показывается без превью
                case "audio":
                    AudioAttach audioAttach = (AudioAttach) firstAttachment;
                    // If reading the URL below throws, these two flags stay set while the text
                    // fields keep their empty defaults.
                    this.canShowMediaOneWithoutPreview =true;
                    this.isAudioAttachmentOneWithoutPreview=true;
                    this.attachmentOneWithoutPreviewExt = audioAttach.getUrl().substring(audioAttach.getUrl().lastIndexOf(".")+1,audioAttach.getUrl().length());
                    // The artist goes to the title line and the track title to the subtitle line.
                    this.attachmentOneWithoutPreviewTitle = audioAttach.getArtist();
                    this.attachmentOneWithoutPreviewSubtitle = audioAttach.getTitle();
                    break;
                // документ
                case "doc":
                    // A document with an empty preview source becomes a file row; otherwise its
                    // source is used as the slot-one preview.
                    DocAttach docAttach = (DocAttach) firstAttachment;
                    // без ссылки на превью показываем как файл
                    if(docAttach.getSrc().isEmpty()) {
                        this.canShowMediaOneWithoutPreview =true;
                        this.isAudioAttachmentOneWithoutPreview=false;
                        this.attachmentOneWithoutPreviewExt = docAttach.getExt();
                        this.attachmentOneWithoutPreviewTitle = docAttach.getTitle();
                        // Subtitle is "Документ " followed by the size text from
                        // Tools.humanReadableByteCount.
                        this.attachmentOneWithoutPreviewSubtitle = "Документ " + Tools.humanReadableByteCount(docAttach.getSize());
                    }else{
                        this.canShowMediaOneWithPreview =true;
                        this.attachmentOneWithPreviewSrc = docAttach.getSrc();
                    }
                    break;
                case "sticker":
                    // Stickers always use the preview slot.
                    StickerAttach stickerAttach = (StickerAttach) firstAttachment;
                    // стикеры показываются как превью
                    this.attachmentOneWithPreviewSrc = stickerAttach.getSrc();
                    // снимаем все другие флаги
                    this.canShowMediaOneWithPreview =true;
                    // parseSecondAttachment has not run yet here, so a second attachment can still
                    // set the slot-two flags cleared here.
                    this.canShowMediaOneWithoutPreview =false;
                    this.canShowMediaTwoWithoutPreview =false;
                    this.canShowMediaTwoWithPreview =false;
                    break;
            }
        }catch (Throwable e){
            // Logged, not rethrown, so construction goes on: slot two and the combined flags are
            // still computed.
            Tools.logCrash(TAG, "ERROR!!! parseFirstAttachment("+firstAttachment.getType()+")", e);
        }
    }


    /**
     * Mirrors parseFirstAttachment for slot two, with two differences: a video gets no duration
     * text, and a sticker clears the slot-one flags, which may already be true.
     */
    private void parseSecondAttachment(BaseAttachment secondAttachment){
        try {
            switch (secondAttachment.getType()) {
                // фото
                case "photo":
                    this.attachmentTwoWithPreviewSrc = ((PhotoAttach) secondAttachment).getSrcThumb();
                    this.canShowMediaTwoWithPreview =true;
                    break;
                // видео
                case "video":
                    VideoAttach videoAttach = (VideoAttach) secondAttachment;
                    this.attachmentTwoWithPreviewSrc = videoAttach.getSrc();
                    this.canShowMediaTwoWithPreview =true;
                    break;
                    // аудио показывается без превью
                case "audio":
                    AudioAttach audioAttach = (AudioAttach) secondAttachment;
                    this.canShowMediaTwoWithoutPreview =true;
                    this.isAudioAttachmentTwoWithoutPreview=true;
                    // Same extension rule as slot one: the text after the last dot of the URL.
                    this.attachmentTwoWithoutPreviewExt = audioAttach.getUrl().substring(audioAttach.getUrl().lastIndexOf(".")+1,audioAttach.getUrl().length());
                    this.attachmentTwoWithoutPreviewTitle = audioAttach.getArtist();
                    this.attachmentTwoWithoutPreviewSubtitle = audioAttach.getTitle();
                    break;
                    // документ
                case "doc":
                    DocAttach docAttach = (DocAttach) secondAttachment;
                    // без ссылки на превью показываем как файл
                    if(docAttach.getSrc().isEmpty()) {
                        this.canShowMediaTwoWithoutPreview =true;
                        this.isAudioAttachmentTwoWithoutPreview=false;
                        this.attachmentTwoWithoutPreviewExt = docAttach.getExt();
                        this.attachmentTwoWithoutPreviewTitle = docAttach.getTitle();
                        this.attachmentTwoWithoutPreviewSubtitle = "Документ " + Tools.humanReadableByteCount(docAttach.getSize());
                    }else{
                        this.canShowMediaTwoWithPreview =true;
                        this.attachmentTwoWithPreviewSrc = docAttach.getSrc();
                    }
                    break;
                case "sticker":
                    StickerAttach stickerAttach = (StickerAttach) secondAttachment;
                    // стикеры показываются как превью
                    this.attachmentTwoWithPreviewSrc = stickerAttach.getSrc();
                    // снимаем все другие флаги
                    this.canShowMediaTwoWithPreview =true;
                    // These run after slot one was parsed, so a sticker in slot two hides whatever
                    // slot one showed. Slot one's string fields keep their values.
                    this.canShowMediaTwoWithoutPreview =false;
                    this.canShowMediaOneWithoutPreview =false;
                    this.canShowMediaOneWithPreview =false;
                    break;
            }
        }catch (Throwable e){
            // Swallowed here; loadData still computes the combined flags afterwards.
            Tools.logCrash(TAG, "ERROR!!! parseSecondAttachment("+secondAttachment.getType()+")", e);
        }
    }

    /**
     * Empty unless slot one holds a video.
     */
    public String getAttachmentOneWithPreviewDuration() {
        return attachmentOneWithPreviewDuration;
    }

    public String getAttachmentOneWithPreviewSrc() {
        return attachmentOneWithPreviewSrc;
    }

    public String getAttachmentOneWithoutPreviewExt() {
        return attachmentOneWithoutPreviewExt;
    }

    public String getAttachmentOneWithoutPreviewSubtitle() {
        return attachmentOneWithoutPreviewSubtitle;
    }

    public String getAttachmentOneWithoutPreviewTitle() {
        return attachmentOneWithoutPreviewTitle;
    }

    public String getAttachmentTwoWithPreviewSrc() {
        return attachmentTwoWithPreviewSrc;
    }

    public String getAttachmentTwoWithoutPreviewExt() {
        return attachmentTwoWithoutPreviewExt;
    }

    public String getAttachmentTwoWithoutPreviewSubtitle() {
        return attachmentTwoWithoutPreviewSubtitle;
    }

    public String getAttachmentTwoWithoutPreviewTitle() {
        return attachmentTwoWithoutPreviewTitle;
    }

    public Comment getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public boolean isAudioAttachmentOneWithoutPreview() {
        return isAudioAttachmentOneWithoutPreview;
    }

    public boolean isAudioAttachmentTwoWithoutPreview() {
        return isAudioAttachmentTwoWithoutPreview;
    }

    /**
     * False when neither slot produced anything to show.
     */
    public boolean isCanShowMediaAttachment() {
        return canShowMediaAttachment;
    }

    public boolean isCanShowMediaOneWithPreview() {
        return canShowMediaOneWithPreview;
    }

    public boolean isCanShowMediaOneWithoutPreview() {
        return canShowMediaOneWithoutPreview;
    }

    public boolean isCanShowMediaTwoWithPreview() {
        return canShowMediaTwoWithPreview;
    }

    public boolean isCanShowMediaTwoWithoutPreview() {
        return canShowMediaTwoWithoutPreview;
    }

    public boolean isCanShowSectionMediaWithPreview() {
        return canShowSectionMediaWithPreview;
    }
}
