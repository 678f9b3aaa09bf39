package code.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.MessageChatData;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.utils.Tools;
import code.utils.interfaces.ChatCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;
import code.utils.tuples.Pair;
import code.view.holder.MessageItemViewHolder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Класс адаптера которая отображает все сообщения чата
 */
@SuppressWarnings({"WeakerAccess"})
public class ChatAdapter<T extends MessageChatData> extends RecyclerView.Adapter<MessageItemViewHolder> implements GetImageForMessageInterface {
    @SuppressWarnings("unused")
    public static final String TAG = "ChatAdapter";
    // A view type packs three facts: the sign tells mine from others', MESSAGE_SYSTEM marks a
    // service message, and any other value is the count of attachments with preview plus
    // MESSAGE_WITHOUT_REPLY or MESSAGE_WITH_REPLY.
    public static final int MESSAGE_SYSTEM = 1000;
    public static final int MESSAGE_WITHOUT_REPLY = 1;
    public static final int MESSAGE_WITH_REPLY = 20;

    private ChatAdapter<T>.WorkerThread workerThread;

    // Kept newest first, so index 0 is the latest message. The caller's list is changed in place.
    private List<MessageChatData> viewModels;
    private ChatCallback callback;
    private boolean multiChat;
    private final Context context;
    private Drawable placeholderDrawable;
    private int width, height;
    private Resources resources;

    // Filled only by addUniqueUsers. Ids not added yet give an empty avatar URL or a null user.
    private HashMap<Long, VkSimpleUser> users = new HashMap<>();

    private Drawable placeholderPersonDrawable;

    private static final int ICON_AUDIO_RES = R.drawable.ic_audiotrack_white_24px;
    private static final int ICON_DOC_RES = R.drawable.ic_insert_drive_file_white_24px;
    private static final int ICON_LINK_RES = R.drawable.ic_link_white_24px;
    private static final int ICON_MARKET_RES = R.drawable.ic_shopping_cart_white_24px;
    private static final int ICON_WALL_RES = R.drawable.ic_description_white_24px;
    // The same instances go to every holder through the icon getters, so changing one changes all
    // rows.
    private Drawable iconAudio;
    private Drawable iconDoc;
    private Drawable iconLink;
    private Drawable iconMarket;
    private Drawable iconWall;
    private float radius = 0;
    private boolean needAutoPlayGif;

    public ChatAdapter(Context contxt, final List<MessageChatData> pViewModels, boolean needAutoPlayGif, ChatCallback pCallback, boolean multiChat) {
        context = contxt;
        viewModels = pViewModels;
        callback = pCallback;
        this.multiChat = multiChat;
        this.needAutoPlayGif = needAutoPlayGif;

        placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
        iconAudio = context.getResources().getDrawable(R.drawable.ic_audiotrack_white_24px);
        iconDoc = context.getResources().getDrawable(R.drawable.ic_insert_drive_file_white_24px);
        iconLink = context.getResources().getDrawable(R.drawable.ic_link_white_24px);
        iconMarket = context.getResources().getDrawable(R.drawable.ic_shopping_cart_white_24px);
        iconWall = context.getResources().getDrawable(R.drawable.ic_description_white_24px);
        workerThread = new WorkerThread("WorkerThread");
        resources = context.getResources();
        width = (int) resources.getDimension(R.dimen.bg_message_me_width);
        height = (int) resources.getDimension(R.dimen.bg_message_me_height);

        radius = Res.getDimensionPixel(R.dimen.corner_radius_main);
        if (multiChat)
            placeholderPersonDrawable = context.getResources().getDrawable(R.drawable.ic_person_white_24px);
    }

    private Pair<String, Integer> getUserInfo(long id) {
        Pair<String, Integer> pair = new Pair<>("", -1);

        Iterator<Long> iterator = users.keySet().iterator();
        while (iterator.hasNext()) {
            Long idUser = iterator.next();
            if (idUser == id) {
                VkSimpleUser vkUser = users.get(idUser);
                pair.setVal0(vkUser.getFirstName() + " " + vkUser.getLastName());
                pair.setVal1(vkUser.getSex());
                break;
            }
        }
        return pair;
    }

    // Returns an empty string for an unknown id. The Long key is unboxed, so == compares values.
    private String getUrlAvatarUserById(long id) {
        String url = "";

        Iterator<Long> iterator = users.keySet().iterator();
        while (iterator.hasNext()) {
            Long idUser = iterator.next();
            if (idUser == id) {
                VkSimpleUser vkUser = users.get(idUser);
                url = vkUser.getAvatar();
                break;
            }
        }

        return url;
    }

    public void addItem(MessageChatData pItemViewModel) {
        viewModels.add(0, pItemViewModel);
        notifyItemInserted(0);
    }

    /**
     * проверяем данные на соответстиве с ранее вставленными в адаптер
     * и добавляем отсутствующие
     *
     * @param pList Список сообщений
     */
    public boolean updateData(final ArrayList<MessageChatData> pList) {
        // Each new message goes before the first one whose date is not later, so ties land in
        // front. For example, dates [300, 200, 100] and a new 250 give index 1. An older date or
        // an empty list appends at the end. Ids already present are skipped. Returns true when any
        // computed position is 0.
        boolean isTop = false;
        for (MessageChatData model : pList) {
            boolean needInsert = true;
            int insertPosition = -1;
            for (int i = 0; i < viewModels.size(); i++) {
                MessageChatData modelA = viewModels.get(i);
                //Проверяем наличие сообщения в коллекции
                if (model.getId() == modelA.getId()) {
                    needInsert = false;
                    break;
                }
                //Ищем позицию куда будет добавляемое сообщение
                if (insertPosition == -1 && model.getDateUnix() >= modelA.getDateUnix())
                    insertPosition = i;
            }
            if (insertPosition == 0) isTop = true;

            if (needInsert) {
                if (insertPosition == -1) {
                    viewModels.add(model);
                    notifyItemInserted(viewModels.size() - 1);
                } else {
                    viewModels.add(insertPosition, model);
                    notifyItemInserted(insertPosition);
                }
            }
        }
        return isTop;
    }

    // The first object stored for an id wins, and later data for that id is ignored.
    public void addUniqueUsers(ArrayList<VkSimpleUser> uniqueUsers) {
        for (VkSimpleUser user : uniqueUsers) {
            if (!users.containsKey(user.getId())) {
                users.put(user.getId(), user);
            }
        }
    }

    public void clear() {
        viewModels.clear();
        notifyDataSetChanged();
    }

    public MessageChatData getItem(int position) {
        if (position >= 0 && position < viewModels.size())
            return viewModels.get(position);
        else return null;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    // Example: a received message with 3 previewed attachments and forwards gives -(3 + 20) = -23.
    // onCreateViewHolder reads that back as guest, with reply, 3 attachments. Without forwards the
    // count must stay under 19, or the sum reaches MESSAGE_WITH_REPLY.
    @Override
    public int getItemViewType(int position) {
        int type = MESSAGE_WITHOUT_REPLY;

        MessageChatData model = viewModels.get(position);

        if (!model.getData().isSystemMessage()) {
            type = model.getCountAttachmentsWithPreview() + (!model.getData().getFwdMessages().isEmpty() ? MESSAGE_WITH_REPLY : MESSAGE_WITHOUT_REPLY);
        } else {
            type = MESSAGE_SYSTEM;
        }

        //Сообщение меня возвращает положительный тип а не моё - отрицательный
        if (!model.isMy())
            type *= -1;

        return type;
    }

    static float getRadius(ChatAdapter adapter) {
        return adapter.radius;
    }

    @Override
    public void onBindViewHolder(MessageItemViewHolder holder, final int position) {
        MessageChatData model = viewModels.get(position);

        if (!model.getData().isSystemMessage()) {
            holder.getMessageView().update(workerThread, context, model, model.getReplyLevel());
            if (multiChat && holder.getIvAvatar() != null) {
                //Добавление данных о с стороннем пользователе чата
                holder.getIvAvatar().setTag(R.id.TAG_USER, new code.model.vkObjects.VkEntity().setId(model.getData().getFromId()));
                // Avatars skip Glide's memory cache and show the same placeholder while loading
                // and on error.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);

                com.bumptech.glide.request.target.BitmapImageViewTarget targetBitmap = new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.getIvAvatar()) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        Tools.setRoundImage(holder.getIvAvatar(), resource, getRadius(ChatAdapter.this));
                    }
                };
                ToolsImage.loadImage(context, getUrlAvatarUserById(model.getUserId()), targetBitmap, options);
            }
        } else {
            // Either user is null when its id was not added through addUniqueUsers.
            VkSimpleUser user = users.get(model.getUserId());
            VkSimpleUser subject = users.get(model.getData().getActionMid());
            String text = model.getData().getSystemMessage(context, user, subject);
            holder.getTvSystemMessage().setText(text);
        }

        //Вставка данных о дате сообщения
        if (position == getItemCount() - 1) {
            if (getItemCount() == 1) {
                model.setNeedVisibleDay(true);
            } else {
                model.setNeedVisibleDay(true);
            }
        } else {
            model.setNeedVisibleDay(!model.getDay().equalsIgnoreCase(getItem(position + 1).getDay()));
        }
        holder.getTvStickyHeader().setText(model.getDay());
        // INVISIBLE keeps the header's space, while GONE removes it.
        holder.getCvStickyHeader().setVisibility(
                model.isNeedVisibleDay()
                        ? model.isVisibleDay()
                            ? View.VISIBLE
                            : View.INVISIBLE
                        : View.GONE
        );
    }

    @Override
    public MessageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Tools.log(TAG, "onCreateViewHolder(type:" + viewType + ")");
        boolean isMyMessage = viewType > 0;
        boolean isWithReply = Math.abs(viewType) >= MESSAGE_WITH_REPLY;
        boolean isSystemMessage = Math.abs(viewType) == MESSAGE_SYSTEM;
        int attachmentsCount = 0;
        int layout;

        if (isSystemMessage) {
            layout = R.layout.item_chat_message_system;
        } else {
            // For example, -23 gives 23 - 20 = 3.
            attachmentsCount = Math.abs(viewType) - (isWithReply ? MESSAGE_WITH_REPLY : MESSAGE_WITHOUT_REPLY);
            layout = isMyMessage ? R.layout.item_chat_message_me : R.layout.item_chat_message_guest;
        }

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MessageItemViewHolder(workerThread, context, callback, this, v, isMyMessage, isWithReply, attachmentsCount, width, height, multiChat, isSystemMessage, needAutoPlayGif);
    }

    // A quit worker thread cannot start again, so the adapter is not reused once detached.
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        workerThread.quit();
    }

    @Override
    public Drawable getPollIcon() {
        return null;
    }

    @Override
    public Drawable getAudioIcon() {
        return iconAudio;
    }

    @Override
    public Drawable getDocIcon() {
        return iconDoc;
    }

    @Override
    public Drawable getLinkIcon() {
        return iconLink;
    }

    @Override
    public Drawable getMarketIcon() {
        return iconMarket;
    }

    @Override
    public Drawable getWallIcon() {
        return iconWall;
    }

    @Override
    public Drawable getPlaceholder() {
        return placeholderDrawable;
    }

    public class WorkerThread extends HandlerThread {
        private Handler handler;
        private boolean isStarted = false;

        public WorkerThread(String name) {
            super(name);
        }

        public void startWork(Runnable r) {
            if (!isStarted) {
                start();
                isStarted = true;
            }
            // start() must come first: getLooper() returns null before the thread starts, then
            // waits until its looper is ready.
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            handler.post(r);
        }

        /**
         * Blocks the caller until the latch reaches zero. An interrupt ends the wait, and the
         * action is still posted.
         */
        public void startWorkWithAwait(CountDownLatch latch, Runnable action) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startWork(action);
        }
    }
}
