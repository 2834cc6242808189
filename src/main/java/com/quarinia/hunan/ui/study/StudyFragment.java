/*
 * Shows a study screen with a StudyModel view in contentLayout, a tab bar, and a side drawer
 * holding two grids that filter by subject (level 1) and course (level 2). The selected IDs,
 * lesionSubjectCategoryLevel1 and lesionSubjectCategoryLevel2, are appended to IAdress.myPackages
 * to form the query URL. Tab 0 loads that list and tab 1 loads exams, and either tab shows a
 * no-login view when no user is logged in. Subject data arrives as a CategoryTypeEvent: getSubject
 * builds the subject grid, resetCourse builds the course list for one subject, and setDate binds
 * it. Grid clicks only change the IDs, and the confirm button reloads with them.
 */
package com.quarinia.hunan.ui.study;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.LoginEvent;
import com.quarinia.hunan.ui.study.entity.MyStudyCourseBean;
import com.quarinia.hunan.ui.study.entity.NodeDateBean;
import com.quarinia.hunan.ui.study.model.StudyModel;
import com.quarinia.hunan.ui.tiku.adapter.ChanageBankAdapter;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.utils.RecyclerItemUtils;
import com.quarinia.hunan.utils.UserManager;
import com.quarinia.hunan.view.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StudyFragment extends BaseFragments {

  private LinearLayout contentLayout;
  private StudyModel studyModel;
  private EnhanceTabLayout enhanceTabLayout;
  private RecyclerView subjectSelectRv;
  private RecyclerView courseSelectRv;
  /**
   * Selected tab index, read by Login and passed to showNoLogin; 0 is my courses and 1 is my
   * exams.
   */
  private int positions = 0;
  /**
   * Subject entries shown in subjectSelectRv, with "全部" (ID 0) always inserted at index 0.
   */
  private List<NodeDateBean> lesionCategoryList = new ArrayList<>();
  /**
   * Course entries shown in courseSelectRv, rebuilt by resetCourse with "全部" (ID 0) at index 0.
   */
  private List<NodeDateBean> courseCategoryList = new ArrayList<>();
  /**
   * Raw subject tree from the last non-empty CategoryTypeEvent; both filter lists are derived from
   * it.
   */
  private List<MyStudyCourseBean.DataBean.NodeListBean> subjectDateList = new ArrayList<>();
  /**
   * Selected subject and course IDs, where 0 means no filter; both go into the query URL.
   */
  private int lesionSubjectCategoryLevel1 = 0;
  private int lesionSubjectCategoryLevel2 = 0;
  /**
   * Both adapters are replaced with new instances each time their list is rebuilt, and stay null
   * until the first subject event.
   */
  private ChanageBankAdapter chanageBankAdapter;
  private ChanageBankAdapter courseBankAdapter;
  private DrawerLayout drawer_layout;
  private TextView screenTv;
  private RelativeLayout ll_left;
  private TextView screenResetTv;
  private TextView screenConfirmTv;
  private TextView noOrderTv;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.study_fragment, container, false);
    contentLayout = view.findViewById(R.id.contentLayout);
    enhanceTabLayout = view.findViewById(R.id.enhance_tab_layout);
    LinearLayout top_view = view.findViewById(R.id.top_view);
    drawer_layout = view.findViewById(R.id.drawer_layout);
    ll_left = view.findViewById(R.id.ll_left);
    screenResetTv = view.findViewById(R.id.screenResetTv);
    screenConfirmTv = view.findViewById(R.id.screenConfirmTv);
    subjectSelectRv = view.findViewById(R.id.subjectSelectRv);
    courseSelectRv=view.findViewById(R.id.courseSelectRv);
    // Both filter grids lay out their entries in two columns.
    GridLayoutManager subjectLayoutManager = new GridLayoutManager(context, 2);
    subjectSelectRv.setLayoutManager(subjectLayoutManager);
    GridLayoutManager courseLayoutManager = new GridLayoutManager(context, 2);
    courseSelectRv.setLayoutManager(courseLayoutManager);
    // Registration must happen before any CategoryTypeEvent or LoginEvent is posted; onDestroy
    // unregisters.
    EventUtil.register(this);
    //创建顶部状态栏高度的View
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // A translucent status bar lets content draw under it, so top_view is sized to the status
      // bar height to push the rest down.
      getActivity().getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
      top_view.setLayoutParams(layoutParams);
    }

    initData();
    return view;
  }
  @Override
  public void onResume() {
    super.onResume();
  }

  private void initData() {
    // With both IDs at 0 this yields IAdress.myPackages + "0&category2=0".
    String urls=IAdress.myPackages+lesionSubjectCategoryLevel1+"&category2="+lesionSubjectCategoryLevel2;
    // The model is created once; later calls reuse it and pass fresh URLs to getContentList.
    if (studyModel == null){
      studyModel = new StudyModel(context,urls,false,1);
    }
    // A View can have only one parent, so the holder view is detached here before addView below;
    // otherwise addView throws IllegalStateException.
    if (studyModel.getHolderView().getParent() != null) {
      ((ViewGroup) studyModel.getHolderView().getParent()).removeView(studyModel.getHolderView());
    }
    initSelectDate();

    // The model asks the fragment to open or close the filter drawer.
    studyModel.setItemClickListener(new StudyModel.OnItemClickListener(){
      @Override
      public void onCheck(boolean open) {
        if (open) {
          drawer_layout.openDrawer(ll_left);
        } else {
          drawer_layout.closeDrawer(ll_left);
        }
      }
    });

    // Confirm closes the drawer and reloads with the IDs chosen in the grids.
    screenConfirmTv.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        drawer_layout.closeDrawer(ll_left);
        initSelectDate();
      }
    });

    // Reset selects index 0 ("全部") in both grids and sets both IDs to 0, but does not reload until
    // confirm is pressed.
    screenResetTv.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        if (chanageBankAdapter != null) {
          chanageBankAdapter.setCurrentPostion(0);
          RecyclerItemUtils.moveToMiddle(subjectSelectRv, 0);
          chanageBankAdapter.notifyDataSetChanged();
        }

        if (courseBankAdapter != null) {
          courseBankAdapter.setCurrentPostion(0);
          RecyclerItemUtils.moveToMiddle(courseSelectRv, 0);
          courseBankAdapter.notifyDataSetChanged();
        }

        //初始化课程列表的数据
        //重置的时候需要筛选的课程
        if (courseCategoryList != null && courseCategoryList.size() > 0) {
          courseCategoryList.clear();
          // With nodeId 0, resetCourse gathers the children of every subject and binds a new
          // course adapter at index 0.
          resetCourse(0, 0);
          lesionSubjectCategoryLevel2 = courseCategoryList.get(0).getNodeId();
        }

        if (lesionCategoryList != null && lesionCategoryList.size() > 0) {
          lesionSubjectCategoryLevel1 = lesionCategoryList.get(0).getNodeId();
        }

        PrefUtils.putBoolean(context, "studyHidden", false);
      }
    });

    contentLayout.addView(studyModel.getHolderView());

    // One tab is added for each entry of the orderState string array.
    String[] mTitles = context.getResources().getStringArray(R.array.orderState);
    for (int i = 0; i < mTitles.length; i++) {
      enhanceTabLayout.addTab(mTitles[i]);
    }
    enhanceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        positions = tab.getPosition();
        // Tab 0 reloads courses with the current filter IDs and tab 1 loads exams; other positions
        // do nothing.
        if (positions==0){
          initSelectDate();
        } else if(positions==1){
          //我的考试
          String urls = IAdress.myExams;
          if (UserManager.getInstance().isUserLogged()) {
            studyModel.getContentList(urls,3,true);
          } else {
            studyModel.showNoLogin(positions);
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  //初始化课程数据显示
  private void initSelectDate() {
    // The URL is rebuilt from the current IDs on every call, so changes from the grids take effect
    // here.
    String urls=IAdress.myPackages+lesionSubjectCategoryLevel1+"&category2="+lesionSubjectCategoryLevel2;
    if (studyModel == null){
      studyModel = new StudyModel(context,urls,false,1);
    }

    // When logged out, the no-login view for the current tab is shown instead of a request.
    if (UserManager.getInstance().isUserLogged()) {
      studyModel.getContentList(urls,1,true);
    } else {
      studyModel.showNoLogin(positions);
    }
  }


  /**
   * 当用户登录的时候，加载我的课程的数据
   */
  @Subscribe
  public void Login(LoginEvent event){
    // After login, the data for whichever tab is showing is reloaded.
    if (positions == 1) {
      studyModel.getContentList(IAdress.myExams,3,true);
    } else {
      initSelectDate();
    }
  }
  //加载课程的功能分类
  @Subscribe
  public void StateChange(CategoryTypeEvent event) {
    // A null or empty list is ignored, so the previous subject data and grids remain.
    if (event.getNodeListBeanList() != null && event.getNodeListBeanList().size() > 0) {
      subjectDateList = event.getNodeListBeanList();
      getSubject();
    }

  }

  //获取科目的数据
  private void getSubject() {
    if (lesionCategoryList!=null&&lesionCategoryList.size()>0) {
      lesionCategoryList.clear();
    }

    if (courseCategoryList!=null&&courseCategoryList.size()>0) {
      courseCategoryList.clear();
    }

    // One subject entry is added per top-level node, in input order.
    for (MyStudyCourseBean.DataBean.NodeListBean bean : subjectDateList) {
      if (lesionSubjectCategoryLevel1 == bean.getNodeId()&& bean.getChildren() != null) {

      }

      NodeDateBean nodeDateBean = new NodeDateBean();
      nodeDateBean.setNodeId(bean.getNodeId());
      nodeDateBean.setNodeName(bean.getNodeName());
      lesionCategoryList.add(nodeDateBean);
    }

    //添加“全部科目”，categoryId=0
    NodeDateBean fullNodeDateBean = new NodeDateBean();
    fullNodeDateBean.setNodeId(0);
    fullNodeDateBean.setNodeName("全部");
    // Placing "全部" first makes index 0 mean no subject filter.
    lesionCategoryList.add(0,fullNodeDateBean);

    //从新设置课程分类的数据
    int level2 = lesionSubjectCategoryLevel2;
    resetCourse(lesionSubjectCategoryLevel1,0);
    lesionSubjectCategoryLevel2 = level2;

    //获取课程筛选的索引值
    int lessionCategory2SelectPosition = 0;
    if (lesionSubjectCategoryLevel2 != 0) {
      for (int i=0;i<courseCategoryList.size();i++) {
        NodeDateBean bean = courseCategoryList.get(i);
        if (lesionSubjectCategoryLevel2 == bean.getNodeId()) {
          lessionCategory2SelectPosition = i;
          break;
        }
      }

    } else {
      lesionSubjectCategoryLevel2 = courseCategoryList.get(0).getNodeId();
    }
    // Replaces the adapter that resetCourse just bound with one selected at the found index.
    setDate(lessionCategory2SelectPosition);

    //获取科目筛选的索引值
    int lessionCategory1SelectPosition = 0;
    if (lesionSubjectCategoryLevel1 != 0) {
      for (int i=0;i<lesionCategoryList.size();i++) {
        NodeDateBean bean = lesionCategoryList.get(i);
        if (lesionSubjectCategoryLevel1 == bean.getNodeId()) {
          lessionCategory1SelectPosition = i;
          break;
        }
      }

    } else {
      lesionSubjectCategoryLevel1 = lesionCategoryList.get(0).getNodeId();
    }

    chanageBankAdapter = new ChanageBankAdapter(lesionCategoryList,context);
    chanageBankAdapter.setCurrentPostion(lessionCategory1SelectPosition);
    subjectSelectRv.setAdapter(chanageBankAdapter);
    // A subject click rebuilds the course list for that subject, with "全部" selected.
    chanageBankAdapter.setOnCustomItemClickListener((bean, position) -> {
      chanageBankAdapter.setCurrentPostion(position);
      RecyclerItemUtils.moveToMiddle(subjectSelectRv, position);
      chanageBankAdapter.notifyDataSetChanged();
      resetCourse(bean.getNodeId(),0);
      // The course grid has just been rebuilt with "全部" selected and the course ID reset to 0;
      // nothing reloads until confirm.
      lesionSubjectCategoryLevel1 = bean.getNodeId();
    });

  }

  /**
   * The subject matching nodeId gives its own children. Every subject before the match, or all of
   * them when nothing matches (for example nodeId 0), adds its children to the list. With subjects
   * A, B, C and nodeId equal to B, the list holds B's children only. With no match it holds A, B
   * and C's children together. A subject without children adds none.
   */
  private void resetCourse(int nodeId, int positions) {
    List<MyStudyCourseBean.DataBean.NodeListBean.ChildrenBean> childrenBeans = new ArrayList<>();
    //获取子类课程信息
    if (subjectDateList.size() > 0) {
      boolean isChildrenData = false;
      for (MyStudyCourseBean.DataBean.NodeListBean bean : subjectDateList) {
        if (bean.getNodeId() == nodeId) {
          isChildrenData = true;
          // The matched subject's children replace anything collected from earlier subjects.
          childrenBeans = bean.getChildren() != null ? bean.getChildren() : new ArrayList<>();
          break;
        } else if (bean.getChildren() != null) {//如果没有分类数据，获取children值的时候，则获取当前科目全部子列表
          childrenBeans.addAll(bean.getChildren());
        }
      }

      //如果没有子列表，取当前科目的所有子列表为筛选课程列表
      List<MyStudyCourseBean.DataBean.NodeListBean.ChildrenBean> children = isChildrenData ? childrenBeans : childrenBeans;
        // Each child is copied into a new NodeDateBean, so the grid list is separate from the
        // subject tree.
        courseCategoryList.clear();
        for (MyStudyCourseBean.DataBean.NodeListBean.ChildrenBean item : children) {
          NodeDateBean nodeDateBean = new NodeDateBean();
          nodeDateBean.setNodeId(item.getNodeId());
          nodeDateBean.setNodeName(item.getNodeName());
          courseCategoryList.add(nodeDateBean);
        }
        //添加“全部课程”，categoryId=0
        NodeDateBean fullNodeDateBean = new NodeDateBean();
        fullNodeDateBean.setNodeId(0);
        fullNodeDateBean.setNodeName("全部");
        courseCategoryList.add(0,fullNodeDateBean);

        // The course ID always becomes 0 here, matching the "全部" entry.
        lesionSubjectCategoryLevel2 = courseCategoryList.get(0).getNodeId();
        // Uses the positions parameter, not the tab field of the same name.
        setDate(positions);

    }
  }
  private void setDate(int selectPosition) {
    // A new adapter is created on each call over the shared courseCategoryList.
    courseBankAdapter = new ChanageBankAdapter(courseCategoryList, getContext());
    courseSelectRv.setAdapter(courseBankAdapter);
    courseBankAdapter.setOnCustomItemClickListener((bean, position) -> {
      courseBankAdapter.setCurrentPostion(position);
      RecyclerItemUtils.moveToMiddle(courseSelectRv, position);
      courseBankAdapter.notifyDataSetChanged();

      // A course click only records the ID; the reload happens on confirm.
      lesionSubjectCategoryLevel2 = bean.getNodeId();
    });
    courseBankAdapter.setCurrentPostion(selectPosition);

  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreateView, so events stop reaching this fragment once it
    // is destroyed.
    EventUtil.unRegister(this);
  }


  @Override
  public void onClick(View v) {

  }
}
