/*
 * Lists team Transmittors as contacts sorted by pinyin, with sticky letter headers and a clickable
 * A–Z index, and opens FetchDialog for the chosen one. isTrans selects transfer mode over dispatch
 * mode. Dispatch mode measures each contact's distance from the order's send point and drops the
 * current user from the list. It also shows the refresh controls. reqAngelData loads the data,
 * convert rebuilds the contact list and groupMap, and the header decoration and letter index both
 * read these. When FetchDialog returns OK, an OrderChangeEvent is posted and the screen closes.
 */
package com.belranor.qmcs.page.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.ContactAdapter;
import com.belranor.qmcs.adapter.LetterAdapter;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.contact.Contact;
import com.belranor.qmcs.model.contact.Letter;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.dialog.FetchDialog;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.data.utils.FormartUtils;
import lib.data.utils.SPData;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 天使搜索
 */
public class AngelSearchAty extends Activity
		implements RecyclerAdapter.OnItemClickListener<Contact> {

	@BindView(R.id.rcy_contact)
	RecyclerView rcyContact;
	@BindView(R.id.rcy_letter)
	RecyclerView rcyLetter;
	@BindView(R.id.et_search)
	EditText etSearch;
	ContactAdapter mContactAdapter;
	LinearLayoutManager mRcyMgr;
	LetterAdapter mLetterAdapter;
	OrderItem orderItem;
	int mAngelId;
	boolean isTrans;
	PowerfulStickyDecoration groupDecoration;
	Map<String, Integer> groupMap;
	@BindView(R.id.iv_angel_refresh)
	ImageView ivAngelRefresh;
	@BindView(R.id.tv_angel_refresh)
	TextView tvAngelRefresh;
	@BindView(R.id.space_refresh)
	View spaceRefresh;
	/**
	 * Request code for FetchDialog, matched in onActivityResult.
	 */
	private static final int REQ_FETCH = 0x1100;
	Animation rotaRefresh;

  /**
   * 派单
   *
   * @param activity
   * @param order
   */
  public static void open(Activity activity, OrderItem order,int angelId) {
    // This entry starts the screen for a result with code 300. A nonzero angelId switches it to
    // transfer mode in getIntentData.
    Intent intent = new Intent(activity, AngelSearchAty.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("orderItem", order);
    bundle.putInt("angelId",angelId);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, 300);
  }
  /**
   * Started without a result, so callers of this entry learn of success only through the posted
   * OrderChangeEvent.
   */
  public static void open(Context activity, OrderItem order, boolean isTrans) {
    Intent intent = new Intent(activity, AngelSearchAty.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("orderItem", order);
    bundle.putBoolean("isTrans", isTrans);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Extras are read before any view setup, so isTrans is settled before initView picks which
    // refresh views to show.
    getIntentData();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_angel_search);
    ButterKnife.bind(this);

    rotaRefresh = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
    initView();
    initData();
  }

  private void getIntentData() {
    Intent intent = getIntent();
    if (intent == null) return;
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
    mAngelId = bundle.getInt("angelId");
    isTrans = bundle.getBoolean("isTrans");
    orderItem = bundle.getParcelable("orderItem");
    // A nonzero angelId overrides the boolean. For example, angelId 12 with isTrans false still
    // runs in transfer mode.
    if (mAngelId != 0){
      isTrans = true;
    }
  }


    @OnClick({R.id.toolbar_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                reqAngelData();
                break;
        }
    }

	private void initView() {
		if (isTrans) {
			// Refresh controls are hidden in transfer mode, and reqAngelData skips the spin
			// animation to match.
			gone(ivAngelRefresh, tvAngelRefresh, spaceRefresh);
		} else {
			visible(ivAngelRefresh, tvAngelRefresh, spaceRefresh);
		}
		initRecycler();
	}

	private void initRecycler() {
		mContactAdapter = new ContactAdapter(this);
		mContactAdapter.setOnItemClickListener(this);
		mContactAdapter.setTrans(isTrans);
		mRcyMgr = new LinearLayoutManager(this);
		rcyContact.setAdapter(mContactAdapter);
		rcyContact.setLayoutManager(mRcyMgr);
		rcyContact.addOnScrollListener(angelScroll);

		initGroup();

		mLetterAdapter = new LetterAdapter(this);
		mLetterAdapter.setOnItemClickListener(onLetterClick);

		rcyLetter.setAdapter(mLetterAdapter);
		rcyLetter.setLayoutManager(new LinearLayoutManager(this));
	}


	private void initGroup() {

		// getGroupName encodes a header as "letter,count", for example "B,3", and getGroupView
		// splits it on the comma into the two header texts.
		groupDecoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
			@Override public View getGroupView(int position) {
				View layout = LayoutInflater.from(App.$()).inflate(R.layout.layout_group_decoration, null);
				//这里的id查了自己布局文件里面的搞，也可根据条目id找
				TextView tvGroup = layout.findViewById(R.id.tv_group_name);
				TextView tvCount = layout.findViewById(R.id.tv_group_count);
				String result = getGroupName(position);
				String[] split = result.split(",");
				tvGroup.setText(split[0]);
				tvCount.setText(split[1]);
				return layout;
			}

			@Override public String getGroupName(int position) {
				if (null == mContactAdapter) {
					return "没有更多";
				}
				List<Contact> data = mContactAdapter.getData();
				if (data == null || data.isEmpty() || position < 0 || position > data.size() - 1) {
					return "没有更多";
				}
				Contact contact = data.get(position);
				String key = contact.getLetter();
				// The count comes from groupMap, which convert builds. Before the first load,
				// groupMap is null and 0 is used.
				return key + "," + (groupMap != null ? groupMap.get(key) : 0);
			}
		})
				.setGroupBackground(ActivityCompat.getColor(App.$(), R.color.transparent))
				.build();
		rcyContact.addItemDecoration(groupDecoration);
	}

	private void initData() {
		initLetterData();
		reqAngelData();
	}

	/**
	 * The index always has 27 entries: "#" first, then A to Z.
	 */
	private void initLetterData() {
		List<Letter> letters = new ArrayList<>();
		letters.add(new Letter("#"));
		for (char c = 'A'; c <= 'Z'; c++) {

			letters.add(new Letter(c + ""));
		}

		mLetterAdapter.refresh(letters);
	}

	private void reqAngelData() {
    if (!isTrans) {
      ivAngelRefresh.startAnimation(rotaRefresh);
    }
		String search = etSearch.getText().toString().trim();
		// The request runs on the io scheduler and delivers on the main thread, because the
		// adapter and views are changed in onRsp.
		Req.$().getUserApi().listTeamAngel(search, 1, 10000)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RxAction<List<Transmittor>>() {
					@Override public void onRsp(List<Transmittor> data) {
						List<Contact> contacts = convert(data);
						mContactAdapter.refresh(contacts);
						// The spin is cancelled one second after the data arrives.
						ivAngelRefresh.postDelayed(new Runnable() {
							@Override public void run() {
								rotaRefresh.cancel();
							}
						}, 1000);
					}
				});
	}

	private List<Contact> convert(List<Transmittor> group) {
		List<Contact> contacts = new ArrayList<>();
		// For each Transmittor, the name falls back to the login name when the real name is empty.
		for (Transmittor angel : group) {
			String name = angel.getRealName();
			if (TextUtils.isEmpty(name)) {
				name = angel.getTransmitterLoginmName();
			}
      if (!isTrans){

		    String uuid = SPData.$().getUUID();
		    // In dispatch mode, the entry whose id matches the stored UUID is left out, so a user
		    // cannot dispatch to themselves from this list.
		    if (("" + angel.getTransmitterId()).equals(uuid)){
			    continue;
        }

      }

			Contact contact = new Contact(name, angel.getTransmitterTelphone() + "");
			String pinyin = TextUtils.pinYin(name);
			String letter = TextUtils.letter(pinyin);

			contact.setPinYin(pinyin);
			contact.setLetter(letter);
			contact.setAngel(angel);

			// Distance is set only in dispatch mode, from the order's send point to the
			// Transmittor. onItemClick's 5 km check reads it.
			if (!isTrans) {
				// 起点坐标，发件位置
				LatLng start = new LatLng(orderItem.getOrderSendLat(), orderItem.getOrderSendLng());
				// 连线到天使
				LatLng end = new LatLng(angel.getTransmitterLat(), angel.getTransmitterLng());
				//测距
				double distance = AMapUtils.calculateLineDistance(start, end);
				contact.setDistance(distance);
				contact.setDistanceStr(FormartUtils.formatDistanceKm(distance));
			}


			contacts.add(contact);
		}

		// Sorting by pinyin puts contacts with the same leading sound next to each other. Sticky
		// headers and onLetterClick both depend on each letter's rows being contiguous.
		Collections.sort(contacts, new Comparator<Contact>() {
			@Override
			public int compare(Contact o1, Contact o2) {
				return o1.getPinYin().compareTo(o2.getPinYin());
			}
		});


		// groupMap is rebuilt on every load. For example, letters B, B, C give {B=2, C=1}.
		groupMap = new HashMap<>();
		for (Contact contact : contacts) {
			String key = contact.getLetter();
			if (groupMap.containsKey(key)) {
				int value = groupMap.get(key);
				groupMap.put(key, value + 1);
			} else {
				groupMap.put(key, 1);
			}

		}

		return contacts;
	}

	/**
	 * Scrolls to the first contact whose letter matches. If no contact has that letter, nothing
	 * moves.
	 */
	private void onLetterClick(String key) {
		List<Contact> data = mContactAdapter.getData();
		if (data == null || data.isEmpty()) return;
		for (int i = 0; i < data.size(); i++) {
			Contact contact = data.get(i);
			// The list holds no group rows (headers are drawn by the decoration), so the first
			// contact with this letter opens its group.
			if (key.equals(contact.getLetter())) {
				mRcyMgr.scrollToPosition(i);
				break;
			}
		}
	}

	/**
	 * Keeps a single highlighted letter by clearing the previous selection before marking the
	 * tapped one, then jumps the contact list to that letter.
	 */
	RecyclerAdapter.OnItemClickListener<Letter> onLetterClick = new RecyclerAdapter.OnItemClickListener<Letter>() {
		@Override
		public void onItemClick(Letter data, int position) {
			Letter lastSelected = mLetterAdapter.getLastSelected();
			if (lastSelected != null) {
				lastSelected.setSelected(false);
			}
			data.setSelected(true);
			mLetterAdapter.setLastSelected(data);
			mLetterAdapter.notifyDataSetChanged();
			onLetterClick(data.getLetter());
		}
	};
	private RecyclerView.OnScrollListener angelScroll = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// When scrolling stops, the letter of the first fully visible contact becomes the
			// highlighted index entry, keeping the index in step with the list.
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				// 静止状态。
				int firstVisibleItemPosition = mRcyMgr.findFirstCompletelyVisibleItemPosition();
				// A result of -1 means no row is fully visible, so there is nothing to highlight.
				if (firstVisibleItemPosition < 0 || firstVisibleItemPosition > mContactAdapter.getItemCount()) {
					return;
				}
				Contact contact = mContactAdapter.getData().get(firstVisibleItemPosition);
				String key = contact.getLetter();
				List<Letter> letters = mLetterAdapter.getData();
				for (Letter letter : letters) {
					if (letter.getLetter().equals(key)) {
						Letter lastSelected = mLetterAdapter.getLastSelected();
						if (lastSelected != null) {
							lastSelected.setSelected(false);
						}
						letter.setSelected(true);
						mLetterAdapter.notifyDataSetChanged();

						mLetterAdapter.setLastSelected(letter);
						break;
					}
				}
			}

		}
	};

    @Override
    public void onItemClick(Contact data, int pos) {
        Transmittor angel = data.getAngel();
        // A Transmittor with getLineDownline() of 1 is refused.
        if (angel.getLineDownline() ==1){
            ToastUtils.showErrorToast("该天使已收工，请选择其他天使");
            return;
        }
        // calculateLineDistance gives metres, so 5000 is 5 km. A contact 5200 m away is refused,
        // and one 4800 m away passes.
        if (data.getDistance() > 5000) {
            ToastUtils.showErrorToast("该天使离发件位置大于5km，请选择其他天使");
            return;
        }
        // Dispatch mode refuses the current user, by UUID. Transfer mode refuses the Transmittor
        // whose id equals mAngelId.
        if (!isTrans) {
			String uuid = SPData.$().getUUID();
			if (("" + angel.getTransmitterId()).equals(uuid)){
				ToastUtils.showErrorToast("站长无需向自己派单");
				return;
			}
        } else {
            if (mAngelId == angel.getTransmitterId()) {
                ToastUtils.showErrorToast("天使无需向自己转单");
                return;
            }
        }


        // FetchDialog is started with REQ_FETCH, so its outcome comes back through
        // onActivityResult.
        FetchDialog.pop(this, REQ_FETCH, orderItem.getOrderNo(), data.getAngel(), isTrans);
    }
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from FetchDialog counts as success. Cancelling leaves the screen open for
    // another choice.
    if (requestCode == REQ_FETCH && resultCode == RESULT_OK) {
      // 从取件pop回调回来，自身关闭
      if (isTrans) {
        ToastUtils.showShortToast("转单成功");
      } else {
        ToastUtils.showShortToast("派单成功");
      }
      // Subscribers are notified of the changed order before the screen closes.
      EventBus.getDefault()
          .post(new OrderChangeEvent(0, orderItem.getOrderId(), 2));
      onBackPressed();
    }

  }
  /**
   * A tap on the root area outside the content closes the screen.
   */
  @OnClick(R.id.root_content)
	public void onViewClicked() {
		onBackPressed();
	}


    @OnClick({R.id.iv_angel_refresh, R.id.tv_angel_refresh})
    public void onRefreshClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_angel_refresh:
            case R.id.tv_angel_refresh:
                reqAngelData();
                break;

        }
    }


    // ----------------------------------- utils --------------------------------------
    protected void gone(View... views) {
        // Null entries are skipped, so one unbound view does not stop the others from being
        // hidden.
        if (views == null || views.length <= 0) return;
        for (View view : views) {
            if (null == view)
                continue;
            view.setVisibility(View.GONE);
        }
    }

    protected void visible(View... views) {
        if (views == null || views.length <= 0) return;
        for (View view : views) {
            if (null == view) continue;
            view.setVisibility(View.VISIBLE);
        }
    }

}
