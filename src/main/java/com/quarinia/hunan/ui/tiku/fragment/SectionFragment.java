/*
 * Fetches the exercise category tree of one product and shows it in a recycler through
 * ExamPagersAdapter. onCreateView reads the product id, prepares the list and starts the request.
 * On a successful response with at least one top-level child, setData flattens the three nested
 * bean levels into one Node list and builds the adapter from it with two drawable icons. A tree
 * with no top-level children hides the list and shows the base fragment's empty view. A network
 * failure shows that view with a failure message.
 */
package com.quarinia.hunan.ui.tiku.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.treelist.Node;
import com.quarinia.hunan.ui.home.treelist.OnTreeNodeCheckedChangeListener;
import com.quarinia.hunan.ui.tiku.adapter.ExamPagersAdapter;
import com.quarinia.hunan.ui.tiku.entity.ExercisesCategoryBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SectionFragment extends BaseFragments {
    private RecyclerView sectionRecyer;
    private ExamPagersAdapter mAdapter;
    /**
     * Flat list in depth-first order: each first-level node is followed by its second-level nodes,
     * and each of those by its third-level nodes. The last constructor argument (1, 2 or 3) and
     * the parent id mark each node's place in the tree.
     */
    private List<Node> dataList = new ArrayList<>();
    private int prodId;

    public static SectionFragment newInstance(int  prodId){
        SectionFragment fragment = new SectionFragment();
        Bundle b = new Bundle();
        b.putInt("prodId",prodId);
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section,container,false);
        // getArguments() must be non-null, so this fragment has to come from newInstance; a
        // missing key gives product id 0.
        prodId=getArguments().getInt("prodId");
        sectionRecyer=view.findViewById(R.id.section_recycler);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        sectionRecyer.setLayoutManager(manager);

        // On API 19 and later this sets a translucent status bar on the hosting activity's whole
        // window, not just on this fragment's view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The request is sent on every onCreateView, so the tree is fetched again whenever the
        // view is recreated.
        getCatogery();
        return view;
    }
    private void getCatogery(){
        showLoadingProgress();
        // The product id is appended directly to the category path, e.g. prodId 7 gives
        // IAdress.exercisesCategory followed by 7.
        String url = IAdress.exercisesCategory+prodId;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getExamCategory(url)
                .enqueue( new CallbackImple<ExercisesCategoryBean>() {
                    @Override
                    public void onError(Call<ExercisesCategoryBean> call, Throwable t) {
                        // The message says the network request failed, and it replaces the list
                        // with the empty view.
                        showNoDataView("网络请求失败");
                    }
                    @Override
                    public void onSuccess(Call<ExercisesCategoryBean> call, ExercisesCategoryBean response) {
                        boolean requestSuccess = instance.isRequestSuccess(getContext(), response.getCode(), response.getMsg());
                        // The loading dialog is dismissed before the result is checked.
                        dismissAll();
                        if (requestSuccess) {
                            if(response.getData()!=null){
                                // A null children list and an empty one both lead to the empty
                                // view. A rejected code or null data leaves the screen as it is,
                                // apart from the dialog already closed above.
                                if(response.getData().getChildren()!=null&&response.getData().getChildren().size()>0){
                                    sectionRecyer.setVisibility(View.VISIBLE);
                                    dismissAll();
                                    ExercisesCategoryBean.DataBean bean =response.getData();
                                    setData(bean);
                                }else{
                                    sectionRecyer.setVisibility(View.GONE);
                                    showNoDataView();
                                }
                            }
                        }
                    }
                });
    }

    private void setData(ExercisesCategoryBean.DataBean data) {
        // Cleared first so that a second successful response does not append another copy of the
        // tree to the earlier one.
        dataList.clear();
        List<ExercisesCategoryBean.DataBean.ChildrenBeanXX>list = data.getChildren();
        Node node;
        if(list!=null&&list.size()>0){
            ExercisesCategoryBean.DataBean.ChildrenBeanXX firstLevel;
            for (int i = 0; i < list.size(); i++) {
                firstLevel = list.get(i);
                // Top-level nodes have no parent id. They pass zeros in the slots that deeper
                // levels fill with importance, question count and accuracy.
                node = new Node<>(firstLevel.getNodeId(), null, 0, 0, 0.0, firstLevel.getTitle(),1);
                dataList.add(node);
                ExercisesCategoryBean.DataBean.ChildrenBeanXX.ChildrenBeanX secondLevel;
                if(firstLevel.getChildren()!=null&&firstLevel.getChildren().size()>0){

                    for (int j = 0; j < firstLevel.getChildren().size() ; j++) {
                        secondLevel = firstLevel.getChildren().get(j);
                        // Second-level nodes take their parent id, total count and accuracy from
                        // the bean, with importance 0.
                        node = new Node(secondLevel.getNodeId(), secondLevel.getParentId(), 0, secondLevel.getTotalCount(), secondLevel.getAccuracy(), secondLevel.getTitle(),2);
                        dataList.add(node);
                        ExercisesCategoryBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childBean;
                        if(secondLevel.getChildren()!=null&&secondLevel.getChildren().size()>0){
                            for (int k = 0; k < secondLevel.getChildren().size(); k++) {
                                childBean = secondLevel.getChildren().get(k);
                                // Third-level nodes take their importance from the bean but pass
                                // zero count and accuracy, the reverse of the second level.
                                node = new Node(childBean.getNodeId(), childBean.getParentId(), childBean.getImportance(), 0, 0.0, childBean.getTitle(),3);
                                dataList.add(node);
                            }
                        }
                    }
                }
            }
            // Built only when there is at least one top-level child, and rebuilt on each
            // successful load, replacing any earlier adapter.
            mAdapter = new ExamPagersAdapter(sectionRecyer, getContext(), dataList, 1, R.drawable.icon_reduce, R.drawable.icon_add);
            mAdapter.setCheckedChangeListener(new OnTreeNodeCheckedChangeListener() {
                @Override
                public void onCheckChange(Node node, int position, boolean isChecked) {
                    List<Node> selectedList = mAdapter.getSelectedNode(); //获取选中项的 Node
                    for (Node n : selectedList) {

                    }
                }
            });
            sectionRecyer.setAdapter(mAdapter);
        }

    }

    @Override
    public void onClick(View view) {

    }
}
