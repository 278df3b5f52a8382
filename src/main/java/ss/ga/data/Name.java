/*
 * Derives per-day pseudo-random picks from a name. The name, a gender prefix and today's date seed
 * a Random that fills seedIndex and an array of indices.
 */
package ss.ga.data;

import java.util.Calendar;
import java.util.Random;

import ss.ga.jess.BuildActivity;

public class Name {
	
	
	int curYear;
	int curMonth;
	int curDay;
	Calendar c;

	int[] numberArray = new int[10];
	public int seedIndex;

	
	public int[] NUMBER;
	
	/**
	 * maxItem must not exceed 10, the size of numberArray; each entry lies in 0 to
	 * numberOfWords-1.
	 */
	public void makeArray(int numberOfWords, int maxItem){
		
		calculateNumber(numberOfWords, BuildActivity.name);
		NUMBER = new int[maxItem];
		for(int i =0;  i<maxItem; i++){
			NUMBER[i] = numberArray[i];
		}
	}
	
	public void getTimeInfo(){
		c = Calendar.getInstance();

		curYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH) + 1;
		curDay = c.get(Calendar.DATE);
	}

	public void calculateNumber(int n, String s) { // n은 데이터의 갯수

		getTimeInfo();

		if (BuildActivity.gender == 1)// woman
		{
			s = "w" + s;
		}

		double sum = 0;
		// 이름을 바이트 단위의 2진수 문자열로 변환
		byte[] bytes = s.getBytes();
		StringBuilder binary = new StringBuilder();
		for (byte b : bytes) {
			int val = b;
			for (int k = 0; k < 8; k++) {
				binary.append((val & 128) == 0 ? 0 : 1);
				val <<= 1;
			}
		}
		String st = binary.toString();
		char[] car = st.toCharArray();

		double totalsum = 0;
		// Bits are taken in 16-bit chunks, and bit j of a chunk adds 2^j. For the single byte 'A'
		// (01000001) the chunk is 8 bits, giving 2+128 = 130. The i-- offsets the outer i++ after
		// the inner loop has advanced i.
		for (int i = 0; i < car.length; i++)// 이름 산수
		{
			int end = car.length < 16 ? car.length : 16;
			for (int j = 0; j < end; j++) {
				if (car[i] == '1')
					sum = sum + Math.pow(2, j);
				i++;
				if (i >= car.length)
					break;
			}
			Random rr = new Random((int) sum);
			sum += rr.nextInt() % 1000;
			totalsum += sum;
			sum = 0;
			i--;
		}
		// The date term makes the picks change from day to day for the same name.
		totalsum += curYear * curMonth * curDay * curDay;

		if (totalsum < 0)
			totalsum = -totalsum;

		Random r = new Random((int) totalsum);// 이름과 날짜, 성별 등의 조건으로 시드생성
		seedIndex = Math.abs(r.nextInt()) % 123;

		for (int i = 0; i < 10; i++)
		{
			numberArray[i] = Math.abs(r.nextInt()) % n;// 각 데이터수에서 랜덤 선택
		}
	}

}
