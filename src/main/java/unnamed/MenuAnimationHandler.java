package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.selvitro.BVRUltimate.fab.SubActionButton;

/**
 * Runs the staggered sub-button animations of a FloatingMenu. It also restores each view's
 * transform and margins when that view's animation ends.
 */
public final class MenuAnimationHandler { 

	public FloatingMenu menu;

	public boolean animating;

	/**
	 * Milliseconds between staggered starts. With 4 buttons the delays are 80, 60, 40 and 20, so
	 * index 0 starts last.
	 */
	private static final int DELAY_BETWEEN_SUBACTIONS_ANIMATIONS = 20; 

    /**
     * Moves each sub button toward p while spinning to -720 degrees and shrinking to scale 0 and
     * alpha 0. On end, restore type 2 detaches it.
     */
    public void animateOpen( final Point p ) { 
        int i; 
        if ( this.menu != null) {
        	// 애니메이션 중
        	this.animating = true;
            ObjectAnimator lastAnimator = null;            
            // 메뉴 하위의 버튼 갯수 만큼 반복
            for ( i = 0; i < this.menu.buttons.size(); i++ ) {
                // A single-value ObjectAnimator animates from the current value. The target X is
                // -(x - p.x + width/2), with integer division: x 300, p.x 200, width 40 gives
                // -120.
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder( (((ButtonPosition) this.menu.buttons.get(i)).view ),
                        new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat( View.TRANSLATION_X, (float) -(((ButtonPosition) this.menu.buttons.get(i)).x - p.x + ( ((ButtonPosition) this.menu.buttons.get(i)).width / 2 ) ) ),
                                                   PropertyValuesHolder.ofFloat( View.TRANSLATION_Y, (float) -(((ButtonPosition) this.menu.buttons.get(i)).y - p.y + ( ((ButtonPosition) this.menu.buttons.get(i)).height / 2 ) ) ),
                                                   PropertyValuesHolder.ofFloat( View.ROTATION, -720.0f ),
                                                   PropertyValuesHolder.ofFloat( View.SCALE_X, 0.0f ),
                                                   PropertyValuesHolder.ofFloat( View.SCALE_Y, 0.0f ),
                                                   PropertyValuesHolder.ofFloat( View.ALPHA, 0.0f ) } );
                
                animation.setDuration( 500L );
                
                animation.setInterpolator( new AccelerateDecelerateInterpolator() );               
                
                
                // Each button gets its own end callback with type 2, independent of the shared
                // state listener.
                animation.addListener( new AnimatorEndCallback2(this, (ButtonPosition) this.menu.buttons.get(i), 2) ); 

                
                // 첫번째 버튼의 애니메이션은 나중에 Listener를 달기위해 기억
                if ( i == 0 ) lastAnimator = animation; // 첫번째것만 기억한다 왜? 나중에 하나만 Listener를 달기위해서임
                
                // The delay shrinks as i grows and every duration is 500 ms. So index 0 finishes
                // last, which is why only its animator gets AnimatorStateListener.
                animation.setStartDelay( (long)( (this.menu.buttons.size() - i) * DELAY_BETWEEN_SUBACTIONS_ANIMATIONS ) ); 
                
                animation.start();
            }
            
             
            // 가장 늦게 끝나는 애니메이션에만 리스너를 한 번 단다
            if (lastAnimator != null) { 
                lastAnimator.addListener( new AnimatorStateListener(this) );
            }  
            return;
        }
        // Reached only when menu is null.
        NullPointerThrower.throwNullPointer("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
         
    }

    /**
     * Grows each button from scale 0 and alpha 0 to full size with a +720 degree spin. On end,
     * restore type 1 fixes its margins.
     */
    public void animateClose( final Point p ) {
        if ( this.menu != null) {
        	this.animating = true; // 애니메이션이 현재 진행 중임을 표시 
            ObjectAnimator lastAnimator = null; // 가장 마지막에 끝나는 애니메이션 참조

            // 모든 하위 액션 버튼에 대해 루프 실행
            for ( int i = 0; i < this.menu.buttons.size(); i++){
                ((ButtonPosition) this.menu.buttons.get(i)).view.setScaleX( 0.0f ); 
                ((ButtonPosition) this.menu.buttons.get(i)).view.setScaleY( 0.0f );
                ((ButtonPosition) this.menu.buttons.get(i)).view.setAlpha( 0.0f ); 
                
                // Zeroing scale and alpha just above also sets the animation's start values and
                // keeps the view hidden during its start delay. The target X for x 300, p.x 200,
                // width 40 is 120.
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder( ( ( ButtonPosition ) this.menu.buttons.get(i) ).view,
                        new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat( View.TRANSLATION_X, (float) (((ButtonPosition) this.menu.buttons.get(i)).x - p.x + ( ( ButtonPosition ) this.menu.buttons.get(i) ).width / 2 ) ),
                                                   PropertyValuesHolder.ofFloat( View.TRANSLATION_Y, (float) ((( ButtonPosition ) this.menu.buttons.get(i) ).y - p.y + ( ( ButtonPosition ) this.menu.buttons.get(i) ).height / 2 ) ),
                                                   PropertyValuesHolder.ofFloat( View.ROTATION, 720.0f ),
                                                   PropertyValuesHolder.ofFloat( View.SCALE_X, 1.0f ),
                                                   PropertyValuesHolder.ofFloat( View.SCALE_Y, 1.0f ),
                                                   PropertyValuesHolder.ofFloat( View.ALPHA, 1.0f ) } );

        
                animation.setDuration( 500L ); // 도달하려는 타겟 뷰의 속성 변경(이동)은 실행되는데 걸리는 시간 설정 
                
                // OvershootInterpolator는 값이 초과되었다가 다시 돌아오는 스프링 같은 느낌을 줌
		        animation.setInterpolator( new OvershootInterpolator( 0.9f ) );       
		        
                // Type 1 makes the end callback place the button by margins instead of removing
                // it.
                animation.addListener( new AnimatorEndCallback2(this, (ButtonPosition) this.menu.buttons.get(i), 1) ); 

                
                // 첫번째 버튼 애니메이션에 나중에 리스너를 달기 위해 기억
                if ( i == 0 ) lastAnimator = animation;
                
                // 버튼 순서에 따라 시작 지연 시간("startDelay")을 계산합니다.
                animation.setStartDelay( (long)( ( this.menu.buttons.size() - i ) * DELAY_BETWEEN_SUBACTIONS_ANIMATIONS ) );

                // 애니메이션 객체 시작, 애니메이션이 실제로 실행
                animation.start();
            }
            // 가장 늦게 끝나는 애니메이션에만 리스너를 한 번 단다
            if (lastAnimator != null) {	// null로 걸러내야 한다
                lastAnimator.addListener(new AnimatorStateListener(this));
            }
            return;
        }
        NullPointerThrower.throwNullPointer("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
         
    }
    
	/* 애니메이션이 끝난 서브 버튼의 속성을 초기화하고 레이아웃 위치를 다시 지정한다 */
    public void restoreSubActionView( final ButtonPosition bp, final int animType ) {
        // Transforms are cleared before margins are set, because the final position is then held
        // only by the margins. Any exception is logged, never thrown.
        try {
            SubActionButton saView = bp.view; // 애니메이션 된 뷰를 지정
            ViewGroup.LayoutParams layoutParams = saView.getLayoutParams(); // 레이아웃 가져옴
            // 속성 초기화(복구)
            saView.setTranslationX( 0.0f );
            saView.setTranslationY( 0.0f );
            saView.setRotation( 0.0f );
            saView.setScaleX( 1.0f ); 
            saView.setScaleY( 1.0f ); 
            saView.setAlpha( 1.0f); 
            
            
            // Type 1 sets the final margins and type 2 moves the button to the anchor and removes
            // it. Any other value only resets the transform.
            if (animType == 1) {	// 서브 버튼 open시의 애니메이션
    	        // 기존 레이아웃 매개변수를 MarginLayoutParams 타입으로 변환하여 마진을 설정한다.
            	ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                
	            // useFrameLayout을 사용하는 경우:
            	if ( this.menu.useFrameLayout ) {
            		// 부모가 되는 menu.frameContainer의 레이아웃 매개변수를 얻어옴
	                WindowManager.LayoutParams frameParams = (WindowManager.LayoutParams) this.menu.frameContainer.getLayoutParams();
	                // 애니메이션 된 현재 뷰에 대해 왼쪽과 상단 마진을 설정
	                int left = bp.x - frameParams.x; // menu.frameContainer와 현재 버튼과의 x 방향 거리
	                // In a window container, margins are relative to the window's position: bp.y
	                // 500 with frame y 300 gives a top margin of 200.
	                int top  = bp.y - frameParams.y; // menu.frameContainer와 현재 버튼과의 y 방향 거리
	                
	                lp.setMargins(left, top, 0, 0);
	            } else {
	                // Without a window container, bp.x and bp.y are used directly as margins.
	                lp.setMargins(bp.x, bp.y, 0, 0);
	            } 
	            
	    		// 레이아웃 매개변수를 현재 동작 중인 뷰에 다시 설정
	            saView.setLayoutParams( lp );
            } else if (animType == 2) {	// 서브 버튼 close시의 애니메이션

            	// 애니메이션 end시에는 메뉴 버튼의 중앙 위치 좌표를 동적으로 가져옴
           		Point p = this.menu.getAnchorCenter();
           		
                // Layout params that are not FrameLayout params throw ClassCastException here. The
                // outer catch logs it, and the button is then not removed.
                ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                
                // useFrameLayout을 사용하는 경우:
            	if ( this.menu.useFrameLayout ) {
            		// 부모가 되는 menu.frameContainer의 레이아웃 매개변수를 얻어옴
	                WindowManager.LayoutParams frameParams = (WindowManager.LayoutParams) this.menu.frameContainer.getLayoutParams();
	                // 애니메이션 된 현재 뷰에 대해 왼쪽과 상단 마진을 설정
	                int left = p.x - frameParams.x - bp.width / 2; // menu.frameContainer와 현재 버튼과의 x 방향 거리
	                // Centers the button on the anchor: p.y 400, frame y 100 and height 50 give
	                // 400 - 100 - 25 = 275.
	                int top  = p.y - frameParams.y - bp.height / 2; // menu.frameContainer와 현재 버튼과의 y 방향 거리
                	
	                lp.setMargins(left, top, 0, 0);
	            } else {
	                lp.setMargins(p.x-bp.width / 2, p.y-bp.height / 2, 0, 0);
	            } 
	            
	    		// 레이아웃 매개변수를 현재 동작 중인 뷰에 다시 설정
	            saView.setLayoutParams(lp);
	            
				// 메뉴를 닫으면 버튼을 remove 시킴
    			this.menu.removeButton(saView); 
	            
                // 컨테이너에 남은 뷰가 없으면 containerview도 삭제 
	            if ( this.menu.useFrameLayout ) {
	            	// The container window goes away only after its last child is removed. A
	            	// failure in removing it is only logged.
	            	if ( this.menu.frameContainer.getChildCount() == 0) {
	            		// containerview도 삭제
	                    try {
		                    this.menu.getWindowManager().removeViewImmediate(this.menu.frameContainer);
	                    } catch(Exception ex) {
	    	            	Log.e("BVRUltimateTAG", ex.toString());
	                    }
	            	}
	            }
            }
        } catch(Exception ex) {
        	// Logging is the only handling, so a partly restored view stays as it is.
        	ExceptionLogger.logException(ex, new StringBuilder("restoreSubActionViewAfterAnimation:"), "BVRUltimateTAG");
    	}
    	
    	return;
    }

    
    
}
