package cn.sylato.mv.entity;

/**
 * An entity of the demo repository: its items are what a list view model holds as the selected
 * entry (LiveCloudListViewModel.entity).
 */
public class DemoEntity {

    public static class ItemsEntity {
    }
}
